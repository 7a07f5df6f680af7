/*
 * Immutable background settings with defaults of a white color, a two-black gradient at -90.0,
 * FillType.NONE, blur radius 1.0 and empty link and image name strings.
 */
package app.config

import android.graphics.Bitmap
import android.graphics.Color
import app.layer.FillType

data class BackgroundConfig(
    val image: Bitmap? = null,
    val color: Int = Color.WHITE,
    val gradientColor: List<Int> = listOf(Color.BLACK, Color.BLACK),
    val opacity: Int = 255,
    val gradientAngle: Double = -90.0,
    val backgroundType: FillType = FillType.NONE,
    val backgroundLink: String = "",
    val blurRadius: Float = 1.0f,
    val colorIndex: Int = 0,
    val imageName: String = ""
)
