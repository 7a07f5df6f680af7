/*
 * Holds an x/y pair of doubles that Gson fills from keys x and y and that Android can pass through
 * a Parcel; writeToParcel stores x then y.
 */
package app.collage2

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class Position(
    @field:SerializedName("x")
    val x: Double,
    @field:SerializedName("y")
    val y: Double
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(x)
        dest.writeDouble(y)
    }

    class PositionCreator : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            // Kotlin evaluates arguments left to right, so the first read fills x and the second
            // fills y, matching the write order.
            return Position(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Position> = PositionCreator()
    }
}
