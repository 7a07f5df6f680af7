package app.models

import android.os.Parcelable
import df.b_2
import kotlinx.parcelize.Parcelize

/**
 * favorite has no default; savedTime defaults to construction time.
 */
@Parcelize
data class CameraModel(
    @b_2("id") val id: Long = 0L,
    @b_2("imgUrl") val imgUrl: String = "",
    @b_2("type") val type: String = "",
    @b_2("favorite") var favorite: Boolean,
    @b_2("saved_time") val savedTime: Long = System.currentTimeMillis(),

) : Parcelable
