/*
 * Holds a width and height as doubles, filled by Gson from keys width and height; writeToParcel
 * stores width first and then height.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Size(
    @field:SerializedName("width")
    val width: Double,
    @field:SerializedName("height")
    val height: Double
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(width)
        dest.writeDouble(height)
    }

    class SizeCreator : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size {
            // Arguments are evaluated left to right, so the reads come back as width and then
            // height, in the same order they were written.
            return Size(parcel.readDouble(),parcel.readDouble())
        }
        override fun newArray(size: Int): Array<Size?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Size> = SizeCreator()
    }

}
