/*
 * Holds the current focus mode, which starts as NONE.
 */
package app.camera4

class CameraSettings {
    var mode: FocusMode = FocusMode.NONE

    companion object
}
