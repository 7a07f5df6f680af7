/*
 * Rebuilds ImageSourceType values from a Parcel by reading each constant's name as a string.
 */
package app.layer

import android.os.Parcel
import android.os.Parcelable

class ContentTypeCreator : Parcelable.Creator<ImageSourceType> {
    override fun createFromParcel(parcel: Parcel): ImageSourceType {
        return ImageSourceType.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ImageSourceType?> {
        return arrayOfNulls(size)
    }
}
