package app.collage2

/**
 * Same shape as CategoryBackground but holds Sticker items; isSelected defaults to false.
 */
data class CategorySticker(
    @field:df.b_2("id")
    val id: Int,
    @field:df.b_2("category_name")
    val categoryName: String,
    @field:df.b_2("item")
    val item: List<Sticker>,
    @field:df.b_2("isSelected")
    val isSelected: Boolean = false
)
