package ads.interstitial

import ads.nativead.NativeAdModel

/**
 * Interstitial configuration model with adId, name, mode, and native full-screen config.
 */
data class InterstitialAdModel(
    val adId: String,
    val adName: String? = null,
    val adMode: String,
    val isAllowedToShow: Boolean = true,
    val shouldPreloadAfterShown: Boolean = false,
    val nativeFullScreenAdModel: NativeAdModel? = null,
)
