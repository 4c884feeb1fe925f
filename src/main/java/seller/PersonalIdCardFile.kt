/*
 * Wraps one optional SenseFile, read by Gson from the JSON key "real_file", so it can pass through
 * a Parcel. writeToParcel and the nested creator share one layout: a presence flag, then the
 * file's own data.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.SenseFile

data class PersonalIdCardFile(
    @SerializedName("real_file")
    private val realFile: SenseFile? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null file is written as the flag 0 alone, so createFromParcel reads nothing more and
        // rebuilds a wrapper with a null file.
        if (realFile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            realFile.writeToParcel(out, flags)
        }
    }

    class PersonalIdCardFileCreator : Parcelable.Creator<PersonalIdCardFile> {

        override fun createFromParcel(parcel: Parcel): PersonalIdCardFile {
            return PersonalIdCardFile(if (parcel.readInt() == 0) null else SenseFile.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PersonalIdCardFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalIdCardFile> = PersonalIdCardFileCreator()
    }
}
