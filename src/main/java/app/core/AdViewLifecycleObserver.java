package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.Reference;

import ads.nativead.AdLoadState;
import ads.nativead.NativeAdController;

import app.analytics.AdEventTracker;
import app.camera.task.Strings;
import app.dispatch.DispatchRunnable;
import app.logging.AdEventLogger;
import app.menu.MenuItemProvider;
import app.menu.MenuProviderRegistry;

import kotlin.Pair;

// Reacts to lifecycle events on behalf of one of several target pairs, chosen by kind.
public final class AdViewLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    public final Object extra;

    public AdViewLifecycleObserver(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        View view;
        // kind decides how target and extra are cast. 0 is a back dispatcher with its activity, 1
        // is a menu registry with a provider, and any other kind is a native ad controller with a
        // context.
        switch (this.kind) {
            case 0:
                BackPressedDispatcher dispatcher = (BackPressedDispatcher) this.target;
                HostActivity activity = (HostActivity) this.extra;
                // The invoked dispatcher can only be fetched once the activity is created. The
                // callback registration is then synced with callbacksEnabled, so callbacks enabled
                // before creation take effect.
                if (event == Lifecycle.Event.ON_CREATE) {
                    dispatcher.invokedDispatcher = BackInvokedApi.dispatcherOf(activity);
                    dispatcher.updateInvokedCallbackState(dispatcher.callbacksEnabled);
                }
                return;
            case 1:
                MenuProviderRegistry registry = (MenuProviderRegistry) this.target;
                MenuItemProvider provider = (MenuItemProvider) this.extra;
                // Removing the provider on destroy stops the registry from holding it after its
                // lifecycle has ended.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.remove(provider);
                }
                return;
            default:
                NativeAdController nativeAdController = (NativeAdController) this.target;
                Context context = (Context) this.extra;
                // Teardown order is: log, stop the shimmer, reset the load state, destroy the ad,
                // clear views and callbacks, and finally log the destroy event with reload_time.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    AdEventTracker adEventTracker = nativeAdController.tracker;
                    String eventPrefix = nativeAdController.eventPrefix;
                    if (adEventTracker != null) {
                        // The application context is passed so the logger does not hold on to the
                        // destroyed host.
                        AdEventLogger.record(adEventTracker, context.getApplicationContext(), eventPrefix + "_host_destroyed");
                    }
                    Reference reference = nativeAdController.shimmerRef;
                    if (reference != null) {
                        view = (View) reference.get();
                    } else {
                        view = null;
                    }
                    // The reference may be empty or hold some other view. In either case the
                    // shimmer step is skipped.
                    if (!(view instanceof ShimmerFrameLayout)) {
                        view = null;
                    }
                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view;
                    if (shimmerFrameLayout != null) {
                        shimmerFrameLayout.stopShimmer();
                    }
                    nativeAdController.loadState = AdLoadState.NONE;
                    NativeAd nativeAd = nativeAdController.nativeAd;
                    // The ad is destroyed before its field is cleared. The field is set to null
                    // even if it was already null.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAdController.nativeAd = null;
                    Reference reference2 = nativeAdController.containerRef;
                    if (reference2 != null) {
                        ViewGroup viewGroup = (ViewGroup) reference2.get();
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        }
                    }
                    // The view and callback references are dropped, so the controller no longer
                    // reaches the host's views after destroy.
                    nativeAdController.containerRef = null;
                    nativeAdController.shimmerRef = null;
                    nativeAdController.loadCallback = null;
                    nativeAdController.displayCallback = null;
                    DispatchRunnable reloadRunnable = nativeAdController.reloadRunnable;
                    new Handler(Looper.getMainLooper()).removeCallbacks(reloadRunnable);
                    nativeAdController.pendingRequest = null;
                    AdEventTracker adEventTracker2 = nativeAdController.tracker;
                    if (adEventTracker2 != null) {
                        // The final destroy event reports reloadTime under the key reload_time.
                        adEventTracker2.logEvent(null, Strings.concat(eventPrefix, "_destroy"), BundleKt.bundleOf(new Pair("reload_time", nativeAdController.reloadTime)));
                    }
                }
                return;
        }
    }
}
