/*
 * Rebuilds a FillType from its name read out of a Parcel, and makes null-filled arrays of a given
 * size.
 */
package app.layer

import android.os.Parcel
import android.os.Parcelable

class BackgroundTypeCreator : Parcelable.Creator<FillType> {

    override fun createFromParcel(parcel: Parcel) : FillType {

        return FillType.valueOf(parcel.readString()!!)

    }

    override fun newArray(size: Int) : Array<FillType?>{

        return arrayOfNulls(size)
    }
}
