/*
 * Banner kinds, adaptive or collapsible at top or bottom, each with a string value.
 */
package app.banner

enum class BannerAdType(val value: String) {
    ADAPTIVE("adaptive"),
    COLLAPSIBLE_TOP("collapsible_top"),
    COLLAPSIBLE_BOTTOM("collapsible_bottom"),
}
