/*
 * Gson-mapped background category: id, a name from category_name, its Background list from item,
 * and an isSelected flag defaulting to false.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

data class CategoryBackground(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("category_name")
    val categoryName: String,
    @field:SerializedName("item")
    val item: List<Background>,
    @field:SerializedName("isSelected")
    val isSelected: Boolean = false
)
