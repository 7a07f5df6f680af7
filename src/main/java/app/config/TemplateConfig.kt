/*
 * Immutable template settings holding an optional bitmap and an opacity that defaults to 255.
 */
package app.config

import android.graphics.Bitmap

data class TemplateConfig(
    val image: Bitmap? = null,
    val opacity: Int = 255,
)
