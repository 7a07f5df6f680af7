/*
 * Holds a menu entry's Int values, optional edit types and selection state.
 */
package app.model2

data class MenuItem(
    val icon: Int,
    val name: Int,
    val type: EditStateChild? = null,
    val selectedIcon: Int? = null,
    val isSelected: Boolean = false,
    val menuDrawType: EditType? = null
)
