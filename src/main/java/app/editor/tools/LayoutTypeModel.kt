package app.editor.tools

import k8.CollageType

/**
 * selected defaults to false, so a new entry starts unselected.
 */
data class LayoutTypeModel(
    val id: Int,
    val imageSelected: Int,
    val imageUnSelected: Int,
    val type: CollageType,
    val selected: Boolean = false
)
