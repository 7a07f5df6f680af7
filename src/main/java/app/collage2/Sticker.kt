/*
 * Gson-mapped sticker record with an id, an image URL from url_image, and an isSelected flag
 * defaulting to false.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

data class Sticker(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("url_image")
    val urlImage: String,
    @field:SerializedName("isSelected")
    val isSelected: Boolean = false
)
