package app.camera4

enum class AspectMode {
    NONE, SQUARE
}
