package app.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only originalPath is mutable and nullable; favorite has no default and must be passed.
 */
@Parcelize
data class CollageMakerModel(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("name") val name: String = "",
    @SerializedName("imgUrl") val imgUrl: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("favorite") val favorite: Boolean,
    @SerializedName("saved_time") val savedTime: Long = System.currentTimeMillis(),
    @SerializedName("originalPath") var originalPath: String? = null
)
    : Parcelable
