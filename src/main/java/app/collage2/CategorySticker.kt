/*
 * Gson-mapped sticker category: id, a name from category_name, its Sticker list from item, and an
 * isSelected flag.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

data class CategorySticker(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("category_name")
    val categoryName: String,
    @field:SerializedName("item")
    val item: List<Sticker>,
    @field:SerializedName("isSelected")
    val isSelected: Boolean = false
)
