package app.model2

import app.brush.BrushType

/**
 * Only images has no default. Most other fields default to null or empty strings.
 */
data class BrushModel(
    val id: Int? = null,

    val type: String? = "",

    val name: String? = "",

    val thumbnail: String? = "",

    val images: List<BrushImage>,

    val color_mode: Int? = null,

    val brushTypeDrawView: BrushType? = BrushType.BRUSH_BITMAP,

    val isSelected: Boolean = false
) {
    companion object {
        /** A copy of item, selected or not (DrawEventHandler marks the tapped brush). */
        fun withSelected(item: BrushModel, selected: Boolean) = item.copy(isSelected = selected)
    }
}
