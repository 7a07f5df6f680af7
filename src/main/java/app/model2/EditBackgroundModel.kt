/*
 * Holds one background option's type, Int values, selection state and blur flag.
 */
package app.model2

data class EditBackgroundModel(
    val type: BackgroundType,
    val text: Int,
    val image: Int,
    val isSelected: Boolean,
    val canBlur: Boolean = false,
)
