/*
 * Holds passport details, with Gson field names and Parcelable support: the attached passport
 * files plus strings for the passport number, names and date of birth. writeToParcel emits a file
 * count, each file, then six strings. createFromParcel reads them back in that exact sequence, so
 * any added field must be written and read at the same position.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PersonalPassportInfo(
        @SerializedName("passport_files")
        private val passportFiles: List<PersonalPassportFile> = emptyList(),
        @SerializedName("passport_number")
        private val passportNumber: String? = null,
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
        // The count tells the reader how many PersonalPassportFile records follow; an empty list
        // writes only 0.
        out.writeInt(this.passportFiles.size)
        this.passportFiles.forEach {
            it.writeToParcel(out, flags)
        }
        // Strings follow in constructor order. Null values are written as null and read back as
        // null by readString.
        out.writeString(this.passportNumber)
        out.writeString(this.fullName)
        out.writeString(this.firstName)
        out.writeString(this.lastName)
        out.writeString(this.dateOfBirth)
        out.writeString(this.middleName)
    }

    class PersonalPassportInfoCreator : Parcelable.Creator<PersonalPassportInfo> {

        override fun createFromParcel(parcel: Parcel): PersonalPassportInfo {
            // With a length of 3, the loop calls PersonalPassportFile.CREATOR three times. Each
            // call consumes a flag and, when the flag is 1, the SenseFile data.
            val length = parcel.readInt()
            val passportFiles = ArrayList<PersonalPassportFile>(length).apply {
                for (i in 0 until length) {
                    this.add(PersonalPassportFile.CREATOR.createFromParcel(parcel))
                }
            }
            return PersonalPassportInfo(
                    passportFiles,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PersonalPassportInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalPassportInfo> = PersonalPassportInfoCreator()
    }
}
