/*
 * Runs one step of splash-screen startup, chosen by `step`. Step 0 starts a coroutine on the
 * activity's lifecycle scope. Any other step does the ad setup in a fixed order: it reads the
 * first-open flag into ViewFinder, works out whether ads may show, wires analytics and an AdConfig
 * into the AdsManager singleton, then requests a splash native ad, a splash interstitial and a
 * language native ad. Each request is gated on AppAdManager.isAllowShowAd and a remote boolean,
 * and its result is kept in AppAdManager's static fields. The splash native ad decides what fills
 * the bottom frame: the ad itself or the activity's fallback.
 */
package app.splash

import androidx.lifecycle.lifecycleScope
import app.storage.AppPreferences
import com.raldalio.zoomcamera.camerahd.R
import com.raldalio.zoomcamera.camerahd.databinding.ActivityHatakiSplashBinding
import com.raldalio.zoomcamera.camerahd.ui.splash.HatakiSplashActivity
import config.AdjustTokenConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ads.nativead.NativeAdAppearance
import ads.nativead.NativeAdCallback
import ads.nativead.NativeAdModel
import app.ads.AdsManager
import app.ads2.AdManager
import app.ads2.AppAdManager
import ads.interstitial.InterstitialAdModel
import ads.interstitial.InterstitialController
import tracking.AdConfig
import tracking.AdEnvironment
import util.ViewFinder

// Step 0 launches the splash coroutine; any other step sets up tracking and loads the splash ads.
class SplashAdTask(val activity: HatakiSplashActivity, val step: Int) : () -> Unit {
    /**
     * Reads the constructor's `step` on every call, so one instance always repeats the same
     * branch.
     */
    override fun invoke() {
        val activity = activity
        when (step) {
            0 -> {
                // Because the block runs in lifecycleScope, it is cancelled when the activity is
                // destroyed.
                activity.lifecycleScope.launch(
                    block = CameraFragment(activity, null, 0) as suspend CoroutineScope.() -> Unit
                )
            }

            else -> {
                // The default is true, so an install with no stored value counts as a first open;
                // the language ad request below reads this flag to pick its unit id.
                ViewFinder.showFirstOpenAd =
                    (activity.preferencesLazy.value as AppPreferences).preferences.getBoolean(
                        "key_first_open_ad", true
                    )
                val alp = AppAdManager.splashNativeAd
                val context = activity.application
                val adManager = AdManager
                // This is computed once here and stored; all three gates below read the stored
                // field, not a fresh call.
                AppAdManager.isAllowShowAd = AdManager.canShowAds()
                val analytics = AppAdManager.analytics
                val context2 = context
                // The tracker gets the application context, which outlives this activity.
                analytics.context = context2.applicationContext
                val adjustTokenEvent = context2.getString(R.string.adjust_token_event)
                val adjustToken = context2.getString(R.string.adjust_token)
                // The environment is fixed to PRODUCTION on this path.
                val environment = AdEnvironment.PRODUCTION
                // The manager must have adEventTracker and adFactory set before the interstitial
                // controller is built below, because that constructor reads both.
                val adsManager = AdsManager.getInstance()
                adsManager.adEventTracker = analytics
                val adsManager2 = AdsManager.getInstance()
                val adjustConfig2 = AdjustTokenConfig(adjustTokenEvent, adjustToken)
                val applicationContext2 = context2.applicationContext
                // The factory bundles the application context, the two adjust strings from
                // resources and the environment.
                adsManager2.adFactory = AdConfig(applicationContext2, adjustConfig2, environment)
                val logger = AppAdManager.logger
                // Loads only when ads are allowed and the remote value for this key is true;
                // otherwise splashNativeAd keeps whatever it held before.
                if (AppAdManager.isAllowShowAd && AdManager.getBoolean("is_disable_native_splash_ad")) {
                    logger.d(activity, "AppAdvertiseManager", "Event not call load splash native")
                    val nativeAdModel = NativeAdModel(
                        "ADMOB_SPLASH_NATIVE_AD_UNIT_ID", "splash",
                        resShimmerId = R.layout.layout_native_ad_medium_button_top_shimmer,
                        adType = "medium", isShowAd = true
                    )
                    // The new ad replaces any earlier value in AppAdManager.splashNativeAd.
                    val splashNativeAd =
                        AdsManager.getInstance().createInterstitial(activity, nativeAdModel)
                    AppAdManager.splashNativeAd = splashNativeAd
                } else {
                    logger.d(
                        activity,
                        "AppAdvertiseManager",
                        "Event not loadSplashNativeAds because isAllowShowAd = " + AppAdManager.isAllowShowAd + " and shouldShowNativeSplashAd = " + AdManager.getBoolean(
                            "is_disable_native_splash_ad"
                        )
                    )
                }
                // The field is read again because it may have been set on this run or on an
                // earlier one; it is null only if neither set it.
                val alp2 = AppAdManager.splashNativeAd
                if (alp2 != null) {
                    // A failed load leaves the bottom area to the activity's fallback.
                    alp2.callback = object : NativeAdCallback {
                        override fun onShowStateChanged(isShown: Boolean) {}
                        // Only a load failure is handled; show-state changes are ignored.
                        override fun onLoadFailed() = activity.showFallback()
                    }
                    // Renders into the binding's frAdBottom using the medium layout with the
                    // button on top.
                    alp2.show(
                        activity,
                        R.layout.layout_native_ad_medium_button_top,
                        (activity.binding as ActivityHatakiSplashBinding).frAdBottom,
                        false
                    )
                } else {
                    // With no ad object at all, the fallback is shown right away rather than
                    // waiting for a callback.
                    activity.showFallback()
                }
                if (AppAdManager.isAllowShowAd && AdManager.getBoolean("is_disable_interstitial_splash_ad")) {
                    logger.d(activity, "AppAdvertiseManager", "Event loadInterstitialSplashAd called")
                    // The end-card native model is attached only when its own key is true;
                    // otherwise null is passed and the interstitial has no native full-screen
                    // part.
                    val interstitialSplashAdModel = if (AdManager.getBoolean("is_disable_native_full_screen_after_splash")) {
                        NativeAdModel(
                            "ADMOB_SPLASH_END_CARD_AD_UNIT_ID", "splash_end_card",
                            resShimmerId = R.layout.layout_native_ad_small_button_bottom_shimmer,
                            adType = "medium", isShowAd = true
                        )
                    } else {
                        null
                    }
                    // The "load_only" argument is passed as the third value of the model.
                    val interstitialAdModel = InterstitialAdModel(
                        "ADMOB_SPLASH_INTERSTITIAL_AD_UNIT_ID", "splash_inter", "load_only",
                        nativeFullScreenAdModel = interstitialSplashAdModel
                    )
                    val adsManager3 = AdsManager.getInstance()
                    // This reads the tracker and factory assigned above; it would get whatever
                    // values they held before if those assignments were moved after it.
                    val controller = InterstitialController(
                        interstitialAdModel,
                        adsManager3.adEventTracker,
                        adsManager3.adFactory
                    )
                    AppAdManager.interstitialController = controller
                    // This step only preloads the controller; nothing here shows it.
                    controller.preload(activity)
                } else {
                    logger.d(
                        activity,
                        "AppAdvertiseManager",
                        "Event loadInterstitialSplashAd not call because isAllowShowAd = " + AppAdManager.isAllowShowAd + " and shouldShowInterstitialSplashAd = " + AdManager.getBoolean(
                            "is_disable_interstitial_splash_ad"
                        )
                    )
                }
                // The language ad is created only when ads are allowed and no exitNativeAd exists
                // yet, so running this step again does not replace an existing one.
                if (!AppAdManager.isAllowShowAd) {
                    logger.d(
                        activity,
                        "AppAdvertiseManager",
                        "Event loadMainLanguageNative not call because isAllowShowAd = false"
                    )
                } else if (AppAdManager.exitNativeAd == null) {
                    logger.d(activity, "AppAdvertiseManager", "Event loadMainLanguageNative called")
                    if (AdManager.getBoolean("is_disable_native_language_main_ad")) {
                        // For example, when showFirstOpenAd is true the unit id is
                        // "ADMOB_LANGUAGE_MAIN_FIRST_OPEN_AD_UNIT_ID", otherwise
                        // "ADMOB_LANGUAGE_MAIN_AD_UNIT_ID".
                        val strValue =
                            if (ViewFinder.showFirstOpenAd) "ADMOB_LANGUAGE_MAIN_FIRST_OPEN_AD_UNIT_ID" else "ADMOB_LANGUAGE_MAIN_AD_UNIT_ID"
                        // A single grey value is used for the call-to-action background.
                        val colorValue = listOf("#808080")
                        val nativeAdAppearance = NativeAdAppearance(callToActionBackgroundColor = colorValue)
                        // The positional arguments are the unit id, placement, appearance, shimmer
                        // layout, "medium" and true.
                        val nativeAdModel2 = NativeAdModel(
                            strValue, "language_main", nativeAdAppearance,
                            R.layout.layout_native_ad_medium_button_top_shimmer, "medium", true
                        )
                        val exitNativeAd =
                            AdsManager.getInstance().createInterstitial(activity, nativeAdModel2)
                        AppAdManager.exitNativeAd = exitNativeAd
                    } else {
                        logger.d(
                            activity,
                            "AppAdvertiseManager",
                            "Event shouldShowMainLanguageNativeAd not call because shouldShowMainLanguageNativeAd = false"
                        )
                    }
                }
            }
        }
    }
}
