package app.camera2

/** The bottom-bar control whose panel is open (AMP, white balance, zoom, brightness), or NONE. */
enum class CameraControlMode {
    NONE, AMP, WB, ZOOM, BRIGHTNESS
}
