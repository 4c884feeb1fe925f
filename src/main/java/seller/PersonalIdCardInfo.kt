/*
 * Carries ID card details, with Gson field names and Parcelable support: the attached card files
 * plus strings for the number, names and date of birth. writeToParcel writes a file count, then
 * each file in order, then six strings. createFromParcel reads the same sequence back, so write
 * order and read order must stay matched field by field.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PersonalIdCardInfo(
        @SerializedName("id_card_files")
        private val idCardFiles: List<PersonalIdCardFile> = emptyList(),
        @SerializedName("id_card_number")
        private val idCardNumber: String? = null,
        @SerializedName("full_name")
        private val fullName: String? = null,
        @SerializedName("first_name")
        private val firstName: String? = null,
        @SerializedName("last_name")
        private val lastName: String? = null,
        @SerializedName("date_of_birth")
        private val dateOfBirth: String? = null,
        @SerializedName("middle_name")
        private val middleName: String? = null) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count tells the reader how many file records follow; an empty list writes 0 and no
        // file data.
        out.writeInt(this.idCardFiles.size)
        this.idCardFiles.forEach {
            it.writeToParcel(out, flags)
        }
        // Strings go in constructor order after the files. writeString accepts null, so missing
        // values come back as null from readString.
        out.writeString(this.idCardNumber)
        out.writeString(this.fullName)
        out.writeString(this.firstName)
        out.writeString(this.lastName)
        out.writeString(this.dateOfBirth)
        out.writeString(this.middleName)
    }

    class PersonalIdCardInfoCreator : Parcelable.Creator<PersonalIdCardInfo> {

        override fun createFromParcel(parcel: Parcel): PersonalIdCardInfo {
            // For example, a count of 2 makes the loop below call PersonalIdCardFile.CREATOR
            // twice. Each call consumes one flag and, if the flag is 1, one SenseFile.
            val length = parcel.readInt()
            val idCardFiles = ArrayList<PersonalIdCardFile>(length).apply {
                for (i in 0 until length) {
                    this.add(PersonalIdCardFile.CREATOR.createFromParcel(parcel))
                }
            }
            return PersonalIdCardInfo(
                    idCardFiles,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PersonalIdCardInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalIdCardInfo> = PersonalIdCardInfoCreator()
    }
}
