/*
 * Immutable icon settings in which the bitmap, color and overlay bitmap are nullable, and opacity
 * defaults to 255.
 */
package app.config

import android.graphics.Bitmap

data class IconConfig(
    val bitmap: Bitmap? = null,
    val opacity: Int = 255,
    val color: Int? = null,
    val bitmapOverlay: Bitmap? = null
)
