package app.config

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Shader

/**
 * A text fill the collage's text panel takes as a whole: font, colour, and an image fill with its
 * name, path and colour mapping.
 */
data class ColorStyle(
    val textFont: String = "",
    val textColor: Int = Color.BLACK,
    val shader: ShaderSource? = null,
    val shaderName: String? = null,
    val shaderPath: String? = null,
    val colorDegree: Float = 0f,
    val colorMap: List<Int>? = null,
) {
    /** The image of an image fill and how it repeats. */
    data class ShaderSource(val bitmap: Bitmap, val tileX: Shader.TileMode, val tileY: Shader.TileMode)
}
