package app.collage2

/**
 * Holds its whole payload as one String under the key "data".
 */
data class DataWrapper(
    @field:df.b_2("data")
    val data : String
)
