package app.collage2

/**
 * The key for categoryName is "collage_name", unlike the other category classes.
 */
data class CategoryCollage(
    @field:df.b_2("id")
    val id: Int,
    @field:df.b_2("collage_name")
    val categoryName: String,
    @field:df.b_2("item")
    val item: List<Collage>,
    @field:df.b_2("isSelected")
    val isSelected: Boolean = false
)
