package app.collage2

/**
 * Same fields and keys as Background; isSelected defaults to false.
 */
data class Sticker(
    @field:df.b_2("id")
    val id: Int,
    @field:df.b_2("url_image")
    val urlImage: String,
    @field:df.b_2("isSelected")
    val isSelected: Boolean = false
)
