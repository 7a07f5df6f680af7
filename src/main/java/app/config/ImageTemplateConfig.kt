/*
 * Immutable image template settings with a nullable uri string and a nullable bitmap, a source
 * type defaulting to IMAGE, both flips off and scale 1.0.
 */
package app.config

import android.graphics.Bitmap
import app.layer.ImageSourceType

data class ImageTemplateConfig(
    val uri: String? = null,
    val image: Bitmap? = null,
    val imageTemplateType: ImageSourceType = ImageSourceType.IMAGE,
    val opacity: Int = 255,
    val isFlippedVertical: Boolean = false,
    val isFlippedHorizontal: Boolean = false,
    val scale: Float = 1.0f
)
