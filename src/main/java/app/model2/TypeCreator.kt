/*
 * Rebuilds an EditType enum constant from a Parcel by reading its name and passing it to valueOf.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class TypeCreator : Parcelable.Creator<EditType> {
    override fun createFromParcel(parcel: Parcel): EditType {
        return EditType.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<EditType?> {
        return arrayOfNulls(size)
    }

}
