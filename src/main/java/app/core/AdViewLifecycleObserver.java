/*
 * Lifecycle observer that packs three two-object behaviours into one class, picked by an integer
 * kind, with target and extra cast to match. Kind 0 binds an OnBackPressedDispatcher to its
 * activity's platform back-invoked dispatcher when the activity is created. Kind 1 removes a menu
 * provider from its host on destroy. Any other kind treats target as a NativeAdController and
 * extra as a Context, and tears the native ad down completely on destroy.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.os.BundleKt;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.Reference;

import ads.nativead.AdLoadState;
import ads.nativead.NativeAdController;

import app.analytics.AdEventTracker;

import kotlin.Pair;

// Reacts to lifecycle events on behalf of one of several target pairs, chosen by kind.
public final class AdViewLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    /**
     * Second object, whose type depends on kind: an activity, a menu provider or a context.
     */
    public final Object extra;

    public AdViewLifecycleObserver(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        View view;
        switch (this.kind) {
            case 0:
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) this.target;
                ComponentActivity activity = (ComponentActivity) this.extra;
                if (event == Lifecycle.Event.ON_CREATE) {
                    // Gives the dispatcher the platform back-invoked dispatcher so system back
                    // gestures reach its callbacks; other events are ignored.
                    dispatcher.setOnBackInvokedDispatcher(activity.getOnBackInvokedDispatcher());
                }
                return;
            case 1:
                MenuHostHelper registry = (MenuHostHelper) this.target;
                MenuProvider provider = (MenuProvider) this.extra;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.removeMenuProvider(provider);
                }
                return;
            default:
                NativeAdController nativeAdController = (NativeAdController) this.target;
                Context context = (Context) this.extra;
                if (event == Lifecycle.Event.ON_DESTROY) {
                    AdEventTracker adEventTracker = nativeAdController.getAdEventTracker();
                    // The prefix is read once and used for both log events, so prefix
                    // "native_home" gives "native_home_host_destroyed" and then
                    // "native_home_destroy".
                    String eventPrefix = nativeAdController.getAnalyticsPrefix();
                    if (adEventTracker != null) {
                        adEventTracker.logEvent(context.getApplicationContext(), eventPrefix + "_host_destroyed");
                    }
                    Reference reference = nativeAdController.getShimmerRef();
                    if (reference != null) {
                        // The shimmer is held through a Reference, so get() returns null once it
                        // has been cleared. The instanceof test below turns both null and any
                        // other view type into null.
                        view = (View) reference.get();
                    } else {
                        view = null;
                    }
                    if (!(view instanceof ShimmerFrameLayout)) {
                        view = null;
                    }
                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view;
                    if (shimmerFrameLayout != null) {
                        shimmerFrameLayout.stopShimmer();
                    }
                    nativeAdController.setState(AdLoadState.NONE);
                    NativeAd nativeAd = nativeAdController.getNativeAd();
                    if (nativeAd != null) {
                        // Destroys the platform ad before clearing the field, so its resources are
                        // released and not just unreferenced.
                        nativeAd.destroy();
                    }
                    nativeAdController.setNativeAd(null);
                    Reference reference2 = nativeAdController.getContainerRef();
                    if (reference2 != null) {
                        ViewGroup viewGroup = (ViewGroup) reference2.get();
                        if (viewGroup != null) {
                            // The container is emptied only if its referent still exists; the
                            // reference itself is dropped either way.
                            viewGroup.removeAllViews();
                        }
                    }
                    nativeAdController.setContainerRef(null);
                    nativeAdController.setShimmerRef(null);
                    nativeAdController.setCallback(null);
                    // Removed from the controller's own handler: a handler only removes what it posted.
                    Runnable reloadRunnable = nativeAdController.getRefreshRunnable();
                    nativeAdController.getMainHandler().removeCallbacks(reloadRunnable);
                    nativeAdController.setPendingParent(null);
                    AdEventTracker adEventTracker2 = nativeAdController.getAdEventTracker();
                    if (adEventTracker2 != null) {
                        // reload_time carries the controller's load count, so a count of 3 is
                        // logged as reload_time=3.
                        adEventTracker2.logEvent(null, eventPrefix + "_destroy", BundleKt.bundleOf(new Pair("reload_time", nativeAdController.getLoadCount())));
                    }
                }
                return;
        }
    }
}
