/*
 * Carries a saved note's name, image, component list string, timestamp, page and two ids across
 * Android Parcels. writeToParcel writes the seven fields in declaration order, and NoteCreator
 * reads them back in that same order through the CREATOR field.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class Note(
    val name: String,
    val image: String,
    val listComponent: String,
    val timeStamp: Long,
    val page: Int,
    val id: Int = 0,
    val idNote: Int = 0,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(image)
        dest.writeString(listComponent)
        dest.writeLong(timeStamp)
        dest.writeInt(page)
        dest.writeInt(id)
        dest.writeInt(idNote)

    }

    override fun describeContents(): Int {
        return 0
    }

    class NoteCreator : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            // The strings are non-null properties, so writeToParcel never writes null and these !!
            // reads hold for parcels it produced.
            return Note(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Note> = NoteCreator()
    }
}
