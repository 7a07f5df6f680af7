/*
 * A titled photo size together with whether it is currently selected.
 */
package model

data class ResolutionItem(val title: String, val type: PhotoSize, val isSelected: Boolean)
