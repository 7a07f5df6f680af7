package app.models

import android.os.Parcelable
import df.b_2
import kotlinx.parcelize.Parcelize

/**
 * Only originalPath is mutable and nullable; favorite has no default and must be passed.
 */
@Parcelize
data class CollageMakerModel(
    @b_2("id") val id: Long = 0L,
    @b_2("name") val name: String = "",
    @b_2("imgUrl") val imgUrl: String = "",
    @b_2("type") val type: String = "",
    @b_2("favorite") val favorite: Boolean,
    @b_2("saved_time") val savedTime: Long = System.currentTimeMillis(),
    @b_2("originalPath") var originalPath: String? = null
)
    : Parcelable
