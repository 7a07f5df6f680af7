/*
 * Pairs a crop aspect ratio with its image and label.
 */
package app.editor.tools

import app.ratio.AspectRatio

data class RatioModel(
    val id: Int,
    val ratioCrop: AspectRatio,
    val image: Int,
    val text: String
)
