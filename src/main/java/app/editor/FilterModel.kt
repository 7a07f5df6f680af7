package app.editor

/**
 * The filter panel's state for one category: the chosen filter's name and its place in the list.
 */
data class FilterModel(
    val id: Int,
    val name: String,
    val categoryId: Any?,
    val position: Int
)
