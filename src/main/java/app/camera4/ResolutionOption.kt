package app.camera4

enum class ResolutionOption(val width: Int, val height: Int) {
    RES_720P(1280, 720), RES_1080P(1920, 1080), RES_4K(3840, 2160)
}
