package app.collage2

/**
 * The background property uses the key "bg"; the four corner properties keep their own names.
 */
data class Collage(
    @field:df.b_2("id")
    val id: Int,
    @field:df.b_2("bg")
    val background: String,
    @field:df.b_2("topLeft")
    val topLeft: String,
    @field:df.b_2("topRight")
    val topRight: String,
    @field:df.b_2("bottomLeft")
    val bottomLeft: String,
    @field:df.b_2("bottomRight")
    val bottomRight: String
)
