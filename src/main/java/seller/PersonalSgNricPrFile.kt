/*
 * Wraps one optional uploaded document used in a permanent-resident applicant's file lists, mapped
 * to the JSON key real_file and passed between components as a Parcel. writeToParcel writes a
 * presence int and then the document's own fields, and createFromParcel reads the int and parses a
 * document only when it is non-zero.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.PersonalFileDoc

data class PersonalSgNricPrFile(
    @SerializedName("real_file")
    private val realFile: PersonalFileDoc? = null,
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<PersonalSgNricPrFile> {
        override fun createFromParcel(parcel: Parcel): PersonalSgNricPrFile {
            return PersonalSgNricPrFile(
                realFile = when (parcel.readInt() == 0) {
                    // A 0 flag yields null, and any other value, not only 1, leads to a document
                    // being parsed from the bytes that follow.
                    true -> null
                    else -> PersonalFileDoc.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PersonalSgNricPrFile?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nullable file: 0 for null, 1 otherwise
        if (realFile == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            realFile.writeToParcel(parcel, flags)
        }
    }
}
