/*
 * Holds optional call-to-action colors; background list supplies gradient start and end.
 */
package ads.nativead

data class NativeAdAppearance (
    val callToActionTextColor: String? = null,
    val callToActionBackgroundColor: List<String>? = null,
)
