/*
 * The nine white balance modes, with DEFAULT listed first.
 */
package app.camera4

enum class WhiteBalanceMode {
    DEFAULT, FOGGY, DAYLIGHT, SPIKE, GLOAM, AUTO, CLOUDY, FLUORESCENT, INCANDESCENT
}
