package app.collage2

/**
 * Groups Background items under one category; isSelected defaults to false.
 */
data class CategoryBackground(
    @field:df.b_2("id")
    val id: Int,
    @field:df.b_2("category_name")
    val categoryName: String,
    @field:df.b_2("item")
    val item: List<Background>,
    @field:df.b_2("isSelected")
    val isSelected: Boolean = false
)
