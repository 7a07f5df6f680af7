/*
 * Gson-mapped wrapper carrying one string read from the JSON key data.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

data class DataWrapper(
    @field:SerializedName("data")
    val data : String
)
