/*
 * Carries a citizen applicant's personal fields and two lists of uploaded file entries between
 * components, either as an Android Parcel or through Java serialization. writeToParcel flattens
 * the object into a fixed sequence: a count-prefixed list, five strings, a flagged optional
 * address, three strings and a second count-prefixed list. createFromParcel reads that same
 * sequence back in the same order. A Parcel carries no field names, so adding, removing or
 * reordering a field must change both methods together, or every later read picks up the wrong
 * value.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.PostcodeAddress

/**
 * Holds the personal details and uploaded files for a citizen applicant; the SerializedName names are the
 * wire keys, and the parcel layout is defined by the order of writes in writeToParcel.
 */
data class PersonalSgNricCitizenInfo(
    @SerializedName("id_card_files")
    private val idCardFiles: List<PersonalSgNricCitizenFile> = emptyList(),
    @SerializedName("id_card_number")
    private val idCardNumber: String? = null,
    @SerializedName("first_name")
    private val firstName: String? = null,
    @SerializedName("last_name")
    private val lastName: String? = null,
    @SerializedName("date_of_birth")
    private val dateOfBirth: String? = null,
    @SerializedName("nationality")
    private val nationality: String? = null,
    @SerializedName("postcode_address")
    private val postcodeAddress: PostcodeAddress? = null,
    @SerializedName("detail_address")
    private val detailAddress: String? = null,
    @SerializedName("occupation")
    private val occupation: String? = null,
    @SerializedName("products_describe")
    private val productsDescribe: String? = null,
    @SerializedName("source_fund_files")
    private val sourceFundFiles: List<PersonalSgNricCitizenFile> = emptyList(),
) : Parcelable, Serializable {

    /**
     * Named CREATOR so the Android framework finds it as the static creator field when it rebuilds
     * this type from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PersonalSgNricCitizenInfo> {
        override fun createFromParcel(parcel: Parcel): PersonalSgNricCitizenInfo {
            // A list is written as its size followed by each element, so the count is read first.
            // A count of 0 skips the loop and gives an empty list, and a count of 2 reads two file
            // entries back to back.
            val idCardFilesSize = parcel.readInt()
            val idCardFiles = ArrayList<PersonalSgNricCitizenFile>(idCardFilesSize)
            repeat(idCardFilesSize) {
                idCardFiles.add(PersonalSgNricCitizenFile.CREATOR.createFromParcel(parcel))
            }
            // Named arguments are evaluated in the order written, which matches the write order,
            // so each readString takes the next value in sequence. The address reads its presence
            // flag and parses an address only when the flag is non-zero.
            return PersonalSgNricCitizenInfo(
                idCardFiles = idCardFiles,
                idCardNumber = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                dateOfBirth = parcel.readString(),
                nationality = parcel.readString(),
                postcodeAddress = if (parcel.readInt() == 0) null else PostcodeAddress.CREATOR.createFromParcel(parcel),
                detailAddress = parcel.readString(),
                occupation = parcel.readString(),
                productsDescribe = parcel.readString(),
                sourceFundFiles = let {
                    // The let block only lets the second list's read run inline as an argument,
                    // and it must stay last because this list is written last.
                    val sourceFundFilesSize = parcel.readInt()
                    val sourceFundFiles = ArrayList<PersonalSgNricCitizenFile>(sourceFundFilesSize)
                    repeat(sourceFundFilesSize) {
                        sourceFundFiles.add(PersonalSgNricCitizenFile.CREATOR.createFromParcel(parcel))
                    }
                    sourceFundFiles
                },
            )
        }

        override fun newArray(size: Int): Array<PersonalSgNricCitizenInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each element writes itself straight into the same parcel with no per-element header, so
        // the reader relies only on this leading count to know where the list ends.
        parcel.writeInt(idCardFiles.size)
        idCardFiles.forEach { idCardFiles ->
            idCardFiles.writeToParcel(parcel, flags)
        }
        parcel.writeString(idCardNumber)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(dateOfBirth)
        parcel.writeString(nationality)
        // A presence flag precedes the nullable address: 0 for null, 1 otherwise
        if (postcodeAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            postcodeAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(detailAddress)
        parcel.writeString(occupation)
        parcel.writeString(productsDescribe)
        // The source-fund list uses the same layout as the ID-card list, size first and then each
        // element.
        parcel.writeInt(sourceFundFiles.size)
        sourceFundFiles.forEach { sourceFundFiles ->
            sourceFundFiles.writeToParcel(parcel, flags)
        }
    }
}
