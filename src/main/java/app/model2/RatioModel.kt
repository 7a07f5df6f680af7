/*
 * Pairs an aspect ratio with two Int values and a selection flag.
 */
package app.model2

import app.ratio.AspectRatio

data class RatioModel(
        val ratioCrop: AspectRatio,
        val imageUnSelected: Int,
        val imageSelected: Int,
        val isSelected: Boolean
)
