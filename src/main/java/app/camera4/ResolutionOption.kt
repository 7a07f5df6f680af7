package app.camera4

enum class ResolutionOption {
    RES_720P, RES_1080P, RES_4K
}
