/*
 * Holds an image entry with an optional id and URL and carries it across Android Parcels, writing
 * both as strings and reading them back in the same order through the CREATOR field.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class BrushImage(
    val id: String? = null,

    val s3Url: String? = "",

    ):Parcelable {

    /**
     * Write order must match createFromParcel: id first, then s3Url.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(s3Url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class BrushImageCreator : Parcelable.Creator<BrushImage> {
        override fun createFromParcel(parcel: Parcel): BrushImage {
            // A null written for either field reads back as null, not as the constructor default.
            return BrushImage(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BrushImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrushImage> = BrushImageCreator()

    }
}
