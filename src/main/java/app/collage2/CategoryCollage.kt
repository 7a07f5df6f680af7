/*
 * Gson-mapped collage category whose name is read from the JSON key collage_name into
 * categoryName, with Collage entries from item.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

data class CategoryCollage(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("collage_name")
    val categoryName: String,
    @field:SerializedName("item")
    val item: List<Collage>,
    @field:SerializedName("isSelected")
    val isSelected: Boolean = false
)
