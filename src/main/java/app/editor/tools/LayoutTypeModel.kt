/*
 * Pairs a collage layout type with its selected and unselected images.
 */
package app.editor.tools

import app.collage.CollageType

data class LayoutTypeModel(
    val id: Int,
    val imageSelected: Int,
    val imageUnSelected: Int,
    val type: CollageType,
    val selected: Boolean = false
)
