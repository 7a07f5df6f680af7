/*
 * Width and height, also held as an android.util.Size built once.
 */
package app.camera.ui

import android.util.Size

class SizeSpec(val width: Int, val height: Int) {
    val size = Size(width, height)
}
