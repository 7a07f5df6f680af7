/*
 * Holds a tool item's selected and unselected image ids; withSelected returns a changed copy
 * instead of mutating.
 */
package app.editor.tools

data class ItemImageSelectedModel(
    val id: Int,
    val imageSelected: Int,
    val imageUnSelected: Int,
    val text: String,
    val selected: Boolean = false
) {
    fun withSelected(isSelected: Boolean): ItemImageSelectedModel {
        return copy(selected = isSelected)
    }
}
