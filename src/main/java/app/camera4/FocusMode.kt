/*
 * Five focus modes, listed from NONE through to TOUCH_TO_FOCUS.
 */
package app.camera4

enum class FocusMode {
    NONE, AUTO, AUTO_SINGLE_SHOOT, MANUAL, TOUCH_TO_FOCUS
}
