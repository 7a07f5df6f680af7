package app.collage2

/**
 * isSelected defaults to false when the constructor gets no value for it.
 */
data class Background(
    @field:df.b_2("id")
    val id: Int,
    @field:df.b_2("url_image")
    val urlImage: String,
    @field:df.b_2("isSelected")
    val isSelected: Boolean = false
)
