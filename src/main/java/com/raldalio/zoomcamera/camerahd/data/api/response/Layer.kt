/*
 * Carries one collage layer as Gson-mapped JSON fields and lets it travel through Parcels. The
 * Parcel constructor reads back exactly what writeToParcel writes, and hands the nested position,
 * size and rotation to their own parcel code.
 */
package com.raldalio.zoomcamera.camerahd.data.api.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.collage2.Position
import app.collage2.Rotation
import app.collage2.Size

import com.google.gson.annotations.SerializedName

@Keep
data class Layer(
    @SerializedName("type") val type: String,
    @SerializedName("position")val position: Position,
    @SerializedName("size")val size: Size,
    @SerializedName("rotation") val rotation: Rotation,
    @SerializedName("imageUrl") val imageUrl: String
) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes: type, position, size, rotation, imageUrl.
     * A null string read back throws at the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Position.CREATOR.createFromParcel(parcel),
        Size.CREATOR.createFromParcel(parcel),
        Rotation.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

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
