package com.raldalio.zoomcamera.camerahd.data.api.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.collage2.Position
import app.collage2.Rotation
import app.collage2.Size2

import df.b_2

@Keep
data class Layer(
    @b_2("type") val type: String,
    @b_2("position")val position: Position,
    @b_2("size")val size: Size2,
    @b_2("rotation") val rotation: Rotation,
    @b_2("imageUrl") val imageUrl: String
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them, so both must change together.
     * The non-null asserts throw if a string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Position.CREATOR.createFromParcel(parcel),
        Size2.CREATOR.createFromParcel(parcel),
        Rotation.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

    /**
     * Nested objects write their own fields inline, so Position, Size2 and Rotation must read back
     * in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        position.writeToParcel(dest, flags)
        size.writeToParcel(dest, flags)
        rotation.writeToParcel(dest, flags)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Layer> {
        override fun createFromParcel(parcel: Parcel): Layer {
            return Layer(parcel)
        }

        override fun newArray(size: Int): Array<Layer?> {
            return arrayOfNulls(size)
        }
    }
}
