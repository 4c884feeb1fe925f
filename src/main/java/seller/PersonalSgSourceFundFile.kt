/*
 * Wraps one optional source-of-funds document held as a SenseFile, mapped to the JSON key
 * real_file and passed between components as a Parcel. writeToParcel puts a presence int before
 * the file's own data. createFromParcel reads that int to choose between null and parsing a
 * SenseFile, so both sides must keep the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.SenseFile

data class PersonalSgSourceFundFile(
    @SerializedName("real_file")
    private val realFile: SenseFile? = null,
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<PersonalSgSourceFundFile> {
        override fun createFromParcel(parcel: Parcel): PersonalSgSourceFundFile {
            return PersonalSgSourceFundFile(
                realFile = when (parcel.readInt() == 0) {
                    // Only a 0 flag gives null, and any other value parses a SenseFile from the
                    // bytes that follow.
                    true -> null
                    else -> SenseFile.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<PersonalSgSourceFundFile?> {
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
