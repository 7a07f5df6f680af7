/*
 * Holds one bottom-bar item: icons for both selection states, a name and an edit mode.
 */
package app.model

data class ItemBottomModel(
    val id: Int,
    val imageSelect: Int,
    val imageUnselect: Int,
    val name: String,
    val isSelect: Boolean,
    val type: EditMode
)
