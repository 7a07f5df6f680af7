/*
 * Configures one native ad: unit id, analytics name, shimmer layout, visibility flag, styling, and
 * optional reload delay.
 */
package ads.nativead

import yg.AdDisplayMode

data class NativeAdModel(
    val adUnitId: String,
    val adName: String? = null,
    val appearance: NativeAdAppearance? = null,
    val resShimmerId: Int,
    val adType: String,
    val isShowAd: Boolean,
    val displayMode: AdDisplayMode? = null,
    val reloadTimeInterval: Long? = null
)
