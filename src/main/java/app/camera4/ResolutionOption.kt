/*
 * Video resolution choices, each with its width, height and bit rate.
 */
package app.camera4

enum class ResolutionOption(val width: Int, val height: Int, val bitRate: Int) {
    RES_720P(1280, 720, 5_000_000), RES_1080P(1920, 1080, 10_000_000), RES_4K(3840, 2160, 40_000_000)
}
