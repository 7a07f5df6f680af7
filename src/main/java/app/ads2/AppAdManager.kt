package app.ads2

import android.content.Context
import android.view.ViewGroup
import ads.interstitial.InterstitialController
import ads.nativead.NativeAdAppearance
import ads.nativead.NativeAdController
import ads.nativead.NativeAdModel
import app.ads.AdsManager
import app.banner.BannerAdModel
import app.util.collections.ColorUtils
import com.raldalio.zoomcamera.camerahd.R
import j8.AdContextHolder
import ng.ViewFinder
import zf.AdLogger

/**
 * Process-wide singleton, so every controller field is shared by all callers.
 */
object AppAdManager {

    /**
     * Starts false. While it stays false, both methods below return before creating any ad.
     */
    private var isAllowShowAd: Boolean = false
    private val logger = AdLogger()
    private val analytics = AdContextHolder()

    private var appOpenAd: NativeAdController? = null
    private var interstitialAd: InterstitialController? = null
    private var languageBannerAd: InterstitialController? = null
    private var nativeBannerAd: InterstitialController? = null
    private var rewardedAd: InterstitialController? = null
    private var bannerAd: NativeAdController? = null
    private var previewBannerAd: NativeAdController? = null
    private var splashNativeAd: NativeAdController? = null
    private var languageSelectNativeAd: NativeAdController? = null
    private var onboardingNativeAd: NativeAdController? = null
    private var homeNativeAd: NativeAdController? = null
    private var resultNativeAd: NativeAdController? = null
    private var previewNativeAd: NativeAdController? = null
    private var settingsNativeAd: NativeAdController? = null
    private var exitNativeAd: NativeAdController? = null

    fun loadSelectLanguageNativeAd(context: Context) {
        if (!isAllowShowAd) {
            logger.d(
                context, "AppAdvertiseManager",
                "Event loadSelectLanguageNativeAd not call because isAllowShowAd = false"
            )
            return
        }
        // Once a controller is stored, later calls return here, so this ad is created at most once
        // while the field stays set.
        if (languageSelectNativeAd != null) return

        logger.d(
            context,
            "AppAdvertiseManager",
            "Event loadSelectLanguageNativeAd called",
        )
        // The ad is created only when isEnabled returns true for this key. Otherwise the call just
        // logs.
        if (AdManager.isEnabled("is_disable_native_language_selected_ad")) {
            // The test unit id is used whenever ViewFinder.useTestAds is set.
            val adUnitId = if (ViewFinder.useTestAds) {
                "ca-app-pub-0000000000000000/0000000001"
            } else {
                "ca-app-pub-0000000000000000/0000000002"
            }

            val nativeAdAppearance = NativeAdAppearance(
                callToActionBackgroundColor = ColorUtils.parseColor("#000000")
            )

            val args = NativeAdModel(
                adUnitId = adUnitId,
                adName = "language_selected",
                appearance = nativeAdAppearance,
                resShimmerId = R.layout.layout_native_ad_medium_button_top_shimmer,
                adType = "medium",
                isShowAd = true
            )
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

    fun showBannerAd(context: Context, container: ViewGroup) {
        // Nothing is cached here, so each call creates another banner in the given container.
        if (!isAllowShowAd) return
        if (AdManager.isEnabled("is_disable_banner_ad")) {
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
