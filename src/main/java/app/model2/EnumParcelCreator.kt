/*
 * Restores a ReadyState from the constant name stored in a parcel; a null or unknown name throws
 * instead of returning null.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class EnumParcelCreator : Parcelable.Creator<ReadyState?> {
    override fun createFromParcel(parcel: Parcel): ReadyState? {
        return ReadyState.valueOf(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ReadyState?> {
        return arrayOfNulls<ReadyState>(size)
    }
}
