/*
 * Rebuilds an EditStateChild enum constant from a Parcel by reading its name string and looking it
 * up with valueOf.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class DrawTypeCreator : Parcelable.Creator<EditStateChild> {
    override fun createFromParcel(parcel: Parcel): EditStateChild {
        return EditStateChild.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<EditStateChild?> {
        return arrayOfNulls(size)
    }

}
