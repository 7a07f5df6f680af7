/*
 * Gson root object holding the DataWrapper entries under the JSON key list.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

data class DataApp(
    @field:SerializedName("list")
    val list: List<DataWrapper>
)
