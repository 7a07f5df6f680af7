/*
 * Immutable drawing settings where color and overlay bitmap default to null, the scale factor to
 * 1.0 and the angle to zero.
 */
package app.config

import android.graphics.Bitmap

data class DrawConfig(
    val scaleFactor: Float = 1.0f,
    val color: Int? = null,
    val opacity: Int = 255,
    val angle: Float = 0f,
    val bitmapOverlay: Bitmap? = null
)
