/*
 * Describes one filter choice: a label, its category, the GPUImage filter to apply, and a mutable
 * selection flag that clearSelection resets in place.
 */
package app.editor.tools

import com.google.gson.annotations.SerializedName
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

data class FilterModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("filter")
    val filter: GPUImageFilter,
    @SerializedName("categoryName")
    val categoryName: String,
    @SerializedName("isSelected")
    var isSelected: Boolean
) {
    fun clearSelection() {
        isSelected = false
    }
}
