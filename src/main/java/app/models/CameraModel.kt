package app.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * favorite has no default; savedTime defaults to construction time.
 */
@Parcelize
data class CameraModel(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("imgUrl") val imgUrl: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("favorite") var favorite: Boolean,
    @SerializedName("saved_time") val savedTime: Long = System.currentTimeMillis(),

) : Parcelable
