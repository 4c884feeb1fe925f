/*
 * Wraps one optional SenseFile, read by Gson from the JSON key "real_file", so it can pass through
 * a Parcel. writeToParcel and the nested creator agree on a layout: a presence flag, then the
 * file's own data.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.SenseFile

data class PersonalPassportFile(
    @SerializedName("real_file")
    private val realFile: SenseFile? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing 0 with nothing after it lets createFromParcel skip SenseFile.CREATOR and rebuild
        // the wrapper with a null file. A 1 signals that the file's fields follow.
        if (realFile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            realFile.writeToParcel(out, flags)
        }
    }

    class PersonalPassportFileCreator : Parcelable.Creator<PersonalPassportFile> {

        override fun createFromParcel(parcel: Parcel): PersonalPassportFile {
            return PersonalPassportFile(if (parcel.readInt() == 0) null else SenseFile.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PersonalPassportFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalPassportFile> = PersonalPassportFileCreator()
    }
}
