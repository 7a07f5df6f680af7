/*
 * Runs one deferred action chosen by an integer kind, casting the stored target to the type that
 * kind expects. Kind 1 sends ON_PAUSE and ON_STOP lifecycle events to a registry depending on
 * counters held by the target. Kind 2 fetches a font, builds a Typeface and a metadata object from
 * the font file, and reports success or failure to a callback while holding a shared lock. Kind 3
 * runs a wrapped Runnable at raised thread priority, kinds 4 to 28 mostly hand the target to one
 * static library helper, and the default runs and clears a pending Runnable held by the target.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Trace;

import androidx.lifecycle.q0_2;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.raldalio.zoomcamera.camerahd.ui.gallery.GalleryHatakiActivity;
import com.facebook.GraphRequest;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests;
import com.facebook.appevents.codeless.CodelessMatcher;
import com.facebook.bolts.CancellationTokenSource;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FacebookWebFallbackDialog;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.FileLruCache;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.widget.ToolTipPopup;

import java.io.File;
import java.nio.MappedByteBuffer;

import ui.binding.ActivityGalleryBinding;

// Dispatches deferred Runnable targets to their kind-specific execution.
public final class ActionRunner implements Runnable {
    /**
     * Whatever the chosen branch acts on; its runtime type must match that branch's cast or run
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in run; 0 to 28 have their own cases and any other value, negative ones
     * included, takes the default branch.
     */
    public final int kind;

    public ActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                GalleryHatakiActivity galleryHatakiActivity = (GalleryHatakiActivity) this.target;
                int ignored = GalleryHatakiActivity.DEFAULT_VALUE;
                ((ActivityGalleryBinding) galleryHatakiActivity.getBinding()).galleryList.b0(0);
                return;
            case 1:
                q0_2 owner = (q0_2) this.target;
                androidx.lifecycle.b0_2 registry = owner.h;
                // ON_PAUSE fires, and d is set, only when c is zero; ON_STOP then fires only when
                // b is zero and d is set. Example: c = 0, b = 0 dispatches ON_PAUSE then ON_STOP
                // and sets f; c = 1, b = 0 dispatches ON_STOP alone if d was already true from an
                // earlier run, else nothing.
                if (owner.c == 0) {
                    owner.d = true;
                    registry.f(androidx.lifecycle.r_2.ON_PAUSE);
                }
                if (owner.b == 0 && owner.d) {
                    registry.f(androidx.lifecycle.r_2.ON_STOP);
                    owner.f = true;
                    return;
                }
                return;
            case 2:
                b2.b0_2 loader = (b2.b0_2) this.target;
                // Gives up before any work when h is already null, checked under the lock on d.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    m1.i_2 fontInfo = loader.c();
                    int result = fontInfo.e;
                    if (result == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // A nonzero result becomes a RuntimeException, e.g. 1 gives "fetchFonts result
                    // is not OK. (1)"; the outer catch reports it to the callback like any other
                    // failure.
                    if (result != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + result + ")");
                    }
                    re.u_2 metadataRepo;
                    try {
                        // The outer trace section spans building the typeface and mapping the font
                        // file, the inner one only the metadata build; each finally ends its own
                        // section, so they stay paired even when an exception escapes.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        b2.a0_2.a_2 helper = loader.c;
                        Context context = loader.a;
                        helper.getClass();
                        Typeface typeface = h1.f_2.a(context, new m1.i_2[]{fontInfo}, 0);
                        MappedByteBuffer buffer = f0.c_2.G(loader.a, fontInfo.a);
                        // A null typeface or null buffer aborts here, and that exception also
                        // reaches the catch below.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new re.u_2(typeface, g0.d_2.S(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // h is read again under the lock, not reused from the first check; b then runs
                    // after the report, as it does on the failure path.
                    synchronized (loader.d) {
                        b2.p_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(metadataRepo);
                        }
                    }
                    loader.b();
                } catch (Throwable throwable) {
                    // Any Throwable from the try block, Errors included, goes to a on the callback
                    // when h is non-null.
                    synchronized (loader.d) {
                        b2.p_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(throwable);
                        }
                    }
                    loader.b();
                }
                return;
            case 3:
                Runnable runnable = (Runnable) this.target;
                // Sets the current thread's priority to -3, where lower values mean more urgent on
                // Android; it is not restored after the Runnable returns.
                android.os.Process.setThreadPriority(-3);
                runnable.run();
                return;
            case 4:
                // Kinds 4 to 28 only forward the target to a static library helper, or for kind 25
                // call p on it; their effect lies in that helper.
                AppLovinFullscreenActivity.a((AppLovinFullscreenActivity) this.target);
                return;
            case 5:
                com.applovin.exoplayer2.ui.b_2.b((com.applovin.exoplayer2.ui.b_2) this.target);
                return;
            case 6:
                MessagingServiceImpl.c((AppLovinCommunicatorMessage) this.target);
                return;
            case 7:
                com.applovin.impl.sdk.b_2.a((com.applovin.impl.sdk.b_2) this.target);
                return;
            case 8:
                com.applovin.impl.sdk.f_2.a((com.applovin.impl.sdk.f_2) this.target);
                return;
            case 9:
                com.applovin.impl.sdk.k.b((com.applovin.impl.sdk.k) this.target);
                return;
            case 10:
                MaxNativeAdView.c((MaxNativeAdView) this.target);
                return;
            case 11:
                MaxAdPlacer.c((MaxAdPlacer) this.target);
                return;
            case 12:
                AppEventQueue.b((FlushReason) this.target);
                return;
            case 13:
                UserDataStore.a((Bundle) this.target);
                return;
            case 14:
                AppEventsConversionsAPITransformerWebRequests.a((GraphRequest) this.target);
                return;
            case 15:
                CodelessMatcher.a((CodelessMatcher) this.target);
                return;
            case 16:
                CancellationTokenSource.e((CancellationTokenSource) this.target);
                return;
            case 17:
                Task.Companion.f((TaskCompletionSource) this.target);
                return;
            case 18:
                FacebookWebFallbackDialog.d((FacebookWebFallbackDialog) this.target);
                return;
            case 19:
                FetchedAppGateKeepersManager.b((FetchedAppGateKeepersManager.Callback) this.target);
                return;
            case 20:
                FetchedAppSettingsManager.b((FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target);
                return;
            case 21:
                FileLruCache.a((File[]) this.target);
                return;
            case 22:
                FileLruCache.b((FileLruCache) this.target);
                return;
            case 23:
                DeviceAuthDialog.k((DeviceAuthDialog) this.target);
                return;
            case 24:
                ToolTipPopup.a((ToolTipPopup) this.target);
                return;
            case 25:
                ((com.google.android.material.timepicker.e_2) this.target).p();
                return;
            case 26:
                com.vungle.ads.internal.o_2.b((com.vungle.ads.internal.o_2) this.target);
                return;
            case 27:
                com.vungle.ads.internal.load.c_2.a((com.vungle.ads.internal.load.c_2) this.target);
                return;
            case 28:
                com.vungle.ads.internal.ui.view.g_2.b_2.a((com.vungle.ads.internal.ui.view.g_2.b_2) this.target);
                return;
            default:
                // Runs the Runnable held in c and then clears it, so a second run finds null and
                // does nothing; if run throws, c stays set.
                e.k.c_2 executor = (e.k.c_2) this.target;
                Runnable pending = executor.c;
                if (pending != null) {
                    pending.run();
                    executor.c = null;
                    return;
                }
                return;
        }
    }
}
