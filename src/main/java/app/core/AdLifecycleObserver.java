/*
 * Lifecycle observer that packs three behaviours into one class, chosen by an integer kind fixed
 * at construction, with the untyped target cast to match. If kind and target do not match, the
 * first event fails with ClassCastException. The banner and interstitial variants tear down their
 * ad when the host is destroyed and then unregister themselves, so that cleanup runs once. The
 * activity variant unregisters on the very first event it sees.
 */
package app.core;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.activity.ComponentActivity;

import com.google.android.gms.ads.BaseAdView;

import ads.interstitial.InterstitialController;
import app.analytics.AdEventTracker;
import app.banner.BannerAdController;

import kotlin.Pair;

// Reacts to lifecycle events on behalf of one of several targets, chosen by kind.
public final class AdLifecycleObserver implements LifecycleEventObserver {
    /**
     * Chooses the branch in onStateChanged; 0 and 1 are special, and every other value means
     * interstitial.
     */
    public final int kind;
    public final Object target;

    public AdLifecycleObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // kind 0 targets a ComponentActivity, kind 1 a banner controller, and any other kind an
        // interstitial controller.
        switch (this.kind) {
            case 0:
                // Reads the activity's view-model store on whichever event arrives first, then
                // unregisters at once, so this runs at most once per registration.
                ComponentActivity activity = (ComponentActivity) this.target;
                activity.getViewModelStore();
                activity.getLifecycle().removeObserver(this);
                return;
            case 1:
                BannerAdController bannerController = (BannerAdController) this.target;
                switch (event) {
                    case ON_RESUME:
                        {
                            // getAdView can return null, and then resume and pause are skipped.
                            BaseAdView adView = bannerController.getAdView();
                            if (adView != null) {
                                adView.resume();
                            }
                            break;
                        }
                    case ON_PAUSE:
                        {
                            BaseAdView adView = bannerController.getAdView();
                            if (adView != null) {
                                adView.pause();
                            }
                            break;
                        }
                    case ON_DESTROY:
                        bannerController.destroy();
                        // Removes itself from the lifecycle that delivered ON_DESTROY, so no later
                        // event reaches a destroyed controller.
                        source.getLifecycle().removeObserver(this);
                        break;
                    default:
                        break;
                }
                return;
            default:
                InterstitialController adUnitController = (InterstitialController) this.target;
                switch (event) {
                    case ON_DESTROY:
                        {
                            AdEventTracker tracker = adUnitController.getAnalytics();
                            if (tracker != null) {
                                // Logs "<adTag>_destroy" with reason "host destroy", so tag
                                // "inter_home" gives "inter_home_destroy". With no tracker the log
                                // is skipped, but the ad is still cleared below.
                                tracker.logEvent(null,
                                        adUnitController.getAdTag() + "_destroy",
                                        BundleKt.bundleOf(new Pair("reason", "host destroy")));
                            }
                            adUnitController.setInterstitialAd(null);
                            source.getLifecycle().removeObserver(this);
                            break;
                        }
                    default:
                        break;
                }
                return;
        }
    }
}
