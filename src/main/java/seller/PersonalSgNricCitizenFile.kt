/*
 * Wraps one optional PersonalFileDoc, read by Gson from the JSON key "real_file", so it can pass
 * through a Parcel. writeToParcel and the nested creator share one layout: a presence flag, then
 * the document's own data.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.PersonalFileDoc

data class PersonalSgNricCitizenFile(
        @SerializedName("real_file")
        private val realFile: PersonalFileDoc? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null document becomes the flag 0 alone, so createFromParcel reads no further and
        // returns a wrapper with a null document.
        if (realFile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            realFile.writeToParcel(out, flags)
        }
    }

    class PersonalSgNricCitizenFileCreator : Parcelable.Creator<PersonalSgNricCitizenFile> {

        override fun createFromParcel(parcel: Parcel): PersonalSgNricCitizenFile {
            return PersonalSgNricCitizenFile(if (parcel.readInt() == 0) null else PersonalFileDoc.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PersonalSgNricCitizenFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalSgNricCitizenFile> = PersonalSgNricCitizenFileCreator()
    }
}
