/*
 * Flash has only ON and OFF; FlashSettings starts at OFF.
 */
package app.camera4

enum class FlashMode {
    ON, OFF
}
