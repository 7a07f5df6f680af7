package app.editor.tools

import da.Filter
import df.SerializedName

data class FilterModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("filter")
    val filter: Filter,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("isSelected")
    var isSelected: Boolean
) {
    /**
     * isSelected is a var, so this changes the instance in place rather than copying.
     */
    fun clearSelection() {
        isSelected = false
    }
}
