/*
 * Immutable bundle of brush settings; by default an opaque (alpha 255) white normal brush 50 wide,
 * with eraser width 100.
 */
package app.brush

import android.graphics.Color
import app.brush.BrushType

data class ConfigDrawView(
    val opacity: Int = 255,
    val paintWidth: Float = 50f,
    val eraseWidth: Float = 100f,
    val color: Int = Color.WHITE,
    val brushTypeDrawView: BrushType = BrushType.BRUSH_NORMAL,
    val isEraser: Boolean = false,
    val isColorBitmap: Boolean = false
)
