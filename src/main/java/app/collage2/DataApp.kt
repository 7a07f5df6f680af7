package app.collage2

/**
 * Holds the DataWrapper entries under the key "list".
 */
data class DataApp(
    @field:df.b_2("list")
    val list: List<DataWrapper>
)
