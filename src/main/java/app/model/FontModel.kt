/*
 * Holds one font choice: an id, a name and a selection flag.
 */
package app.model

data class FontModel(
    val id: Int,
    val fontName: String,
    val isSelect: Boolean = false
)
