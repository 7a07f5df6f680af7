/*
 * Holds app-wide ad state in one singleton: a gate flag, a logger, an analytics tracker, and
 * nullable slots for interstitial and native ad controllers that stay null until a loader fills
 * them. A deferred lets coroutines suspend in awaitInitialization until onInitialized is called.
 * Each loader checks isAllowShowAd first, then a boolean flag read from AdManager, and only then
 * builds a model and hands it to AdsManager, so both must be true before any ad is requested.
 */
package app.ads2

import android.content.Context
import android.view.ViewGroup
import ads.interstitial.InterstitialController
import ads.nativead.NativeAdAppearance
import ads.nativead.NativeAdController
import ads.nativead.NativeAdModel
import app.ads.AdsManager
import app.banner.BannerAdModel
import com.raldalio.zoomcamera.camerahd.R
import app.analytics.AdEventTracker
import app.logging.AdLogger
import kotlinx.coroutines.CompletableDeferred
import util.ViewFinder

object AppAdManager {

    /**
     * Master gate that starts false: while false, loadSelectLanguageNativeAd logs and returns and
     * showBannerAd returns without logging.
     */
    @JvmField var isAllowShowAd: Boolean = false
    @JvmField val logger = AdLogger()
    @JvmField val analytics = AdEventTracker()

    @JvmField var appOpenAd: NativeAdController? = null
    @JvmField var interstitialController: InterstitialController? = null
    @JvmField var languageBannerAd: InterstitialController? = null
    @JvmField var nativeBannerAd: InterstitialController? = null
    @JvmField var rewardedAd: InterstitialController? = null
    @JvmField var bannerAd: NativeAdController? = null
    @JvmField var previewBannerAd: NativeAdController? = null
    @JvmField var splashNativeAd: NativeAdController? = null
    @JvmField var languageSelectNativeAd: NativeAdController? = null
    @JvmField var onboardingNativeAd: NativeAdController? = null
    @JvmField var homeNativeAd: NativeAdController? = null
    @JvmField var resultNativeAd: NativeAdController? = null
    @JvmField var previewNativeAd: NativeAdController? = null
    @JvmField var settingsNativeAd: NativeAdController? = null
    @JvmField var exitNativeAd: NativeAdController? = null

    /**
     * Completed by the consent -> MobileAds start-up chain (AdsManager.requestConsent), after the
     * splash task it was given has run.
     */
    private val initialized = CompletableDeferred<Unit>()

    /**
     * A second call makes CompletableDeferred.complete return false and change nothing, so waiters
     * are resumed only once.
     */
    fun onInitialized() {
        initialized.complete(Unit)
    }

    /**
     * Returns at once if onInitialized has already run; otherwise suspends, and waits forever if
     * onInitialized is never called.
     */
    suspend fun awaitInitialization() {
        initialized.await()
    }

    fun loadSelectLanguageNativeAd(context: Context) {
        if (!isAllowShowAd) {
            logger.d(
                context, "AppAdvertiseManager",
                "Event loadSelectLanguageNativeAd not call because isAllowShowAd = false"
            )
            return
        }
        // Loads at most once: an existing controller is kept, and no request or log is made.
        if (languageSelectNativeAd != null) return

        logger.d(
            context,
            "AppAdvertiseManager",
            "Event loadSelectLanguageNativeAd called",
        )
        // The ad is requested only when this AdManager flag reads true; otherwise the else branch
        // only logs.
        if (AdManager.getBoolean("is_disable_native_language_selected_ad")) {
            // The test unit id is used whenever ViewFinder.showFirstOpenAd is set.
            val adUnitId = if (ViewFinder.showFirstOpenAd) {
                "ca-app-pub-0000000000000000/0000000001"
            } else {
                "ca-app-pub-0000000000000000/0000000002"
            }

            val nativeAdAppearance = NativeAdAppearance(
                callToActionBackgroundColor = listOf("#000000")
            )

            val args = NativeAdModel(
                adUnitId = adUnitId,
                adName = "language_selected",
                appearance = nativeAdAppearance,
                resShimmerId = R.layout.layout_native_ad_medium_button_top_shimmer,
                adType = "medium",
                isShowAd = true
            )
            // Storing the controller here makes later calls stop at the null check above.
            languageSelectNativeAd =
                AdsManager.getInstance().createInterstitial(
                    context,
                    args
                )
        } else {
            logger.d(
                context,
                "AppAdvertiseManager",
                "Event shouldShowSelectedLanguageNativeAd not call because shouldShowSelectedLanguageNativeAd = false",
            )
        }
    }

    @JvmStatic
    fun showBannerAd(context: Context, container: ViewGroup) {
        if (!isAllowShowAd) return
        // Unlike the native loader, nothing is stored or checked for null, so each call that
        // passes both checks creates another banner in the given container.
        if (AdManager.getBoolean("is_disable_banner_ad")) {
            val bannerModel = BannerAdModel(
                adUnitId = "ca-app-pub-0000000000000000/0000000003",
                resShimmerId = R.layout.layout_banner_ad_shimmer,
                adType = "adaptive",
                isShowAd = true
            )
            AdsManager.getInstance()
                .createBanner(context, container, bannerModel)
        }
    }
}
