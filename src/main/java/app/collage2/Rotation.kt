/*
 * Holds a single rotation value as a double, filled by Gson from the key rotation and passed
 * through a Parcel as exactly one double.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Rotation(
    @field:SerializedName("rotation")
    val rotation: Double
): Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(rotation)
    }

    override fun describeContents(): Int {
        return 0
    }

    class RotationCreator : Parcelable.Creator<Rotation> {
        override fun createFromParcel(parcel: Parcel): Rotation {
            return Rotation(parcel.readDouble())
        }
        override fun newArray(size: Int): Array<Rotation?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        /**
         * JvmField exposes CREATOR as a static field on Rotation, which is where the Android
         * Parcelable runtime looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Rotation> = RotationCreator()
    }
}
