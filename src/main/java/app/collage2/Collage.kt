/*
 * Gson-mapped collage layout holding an id and five strings, read from the JSON keys bg, topLeft,
 * topRight, bottomLeft and bottomRight.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

data class Collage(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("bg")
    val background: String,
    @field:SerializedName("topLeft")
    val topLeft: String,
    @field:SerializedName("topRight")
    val topRight: String,
    @field:SerializedName("bottomLeft")
    val bottomLeft: String,
    @field:SerializedName("bottomRight")
    val bottomRight: String
)
