/*
 * Immutable insert settings with an optional bitmap, x and y defaulting to 0f, a zero-width white
 * border and background removal off by default.
 */
package app.config

import android.graphics.Bitmap
import android.graphics.Color

data class InsertConfig(
    val image: Bitmap? = null,
    val x: Float = 0f,
    val y: Float = 0f,
    val opacity: Int = 255,
    val borderWidth: Float = 0f,
    val borderColor: Int = Color.WHITE,
    val isInsertRemoveBackground: Boolean = false,
)
