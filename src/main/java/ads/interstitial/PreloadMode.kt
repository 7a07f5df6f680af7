/*
 * Two preload modes, each paired with its own lowercase string value.
 */
package ads.interstitial

enum class PreloadMode(val value: String) {
    LOAD_ONLY("load_only"),
    LOAD_AND_SHOW("load_and_show"),
}
