package app.editor.tools

import com.google.gson.annotations.SerializedName

/**
 * isSelected defaults to false, so new entries start unselected unless set.
 */
data class FreeStyleToolsModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("isSelected")
    val isSelected: Boolean = false
) {
    /** Slider value kept for this tool by the filter panel's adjust tab. */
    var progress = 0
}
