/*
 * Describes one banner placement; getAdSize matches adType to a BannerAdType ignoring case and
 * falls back to ADAPTIVE.
 */
package app.banner

data class BannerAdModel(
    val adUnitId: String,
    val adName: String? = null,
    val resShimmerId: Int,
    val adType: String,
    val fixedWidthDp: Int? = null,
    val isShowAd: Boolean
) {
    fun getAdSize(): BannerAdType =
        BannerAdType.entries.firstOrNull { it.value.equals(adType, ignoreCase = true) }
            ?: BannerAdType.ADAPTIVE

}
