package model

/** A category of camera filters (its id is saved as VALUE_CATEGORY_FILTER). */
data class CategoryFilterItem(
    val id: String,
    val name: String,
    val items: List<FilterItem>,
    val isSelected: Boolean
)
