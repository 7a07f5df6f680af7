package app.editor.tools

/**
 * One swatch of a colour list: type 1 is "no colour", 2 opens the colour picker, others are plain
 * colours; imageRes is the swatch drawable and color a colour resource id.
 */
data class ColorItem(
    val type: Int,
    val imageRes: Int,
    val color: Int,
    val isSelected: Boolean
) {
    companion object {
        /** A copy of item, selected or not (DrawEventHandler marks the tapped colour). */
        fun withSelected(item: ColorItem, selected: Boolean) = item.copy(isSelected = selected)
    }
}
