/*
 * Carries a permanent-resident applicant's personal fields and three lists of uploaded documents,
 * using Gson keys from SerializedName and moving through a Parcel or Java serialization. Its
 * parcel layout follows the citizen form's layout but adds a proof-of-address list between the
 * detail address and the occupation. Each list element is a PersonalSgNricPrFile that writes a
 * presence flag before its document. createFromParcel must read fields in exactly the order
 * writeToParcel wrote them, because the parcel holds only raw values, and changing one method
 * without the other shifts every later field.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.PostcodeAddress

data class PersonalSgNricPrInfo(
    @SerializedName("id_card_files")
    private val idCardFiles: List<PersonalSgNricPrFile> = emptyList(),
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
    @SerializedName("proof_address_files")
    private val proofAddressFiles: List<PersonalSgNricPrFile> = emptyList(),
    @SerializedName("occupation")
    private val occupation: String? = null,
    @SerializedName("products_describe")
    private val productsDescribe: String? = null,
    @SerializedName("source_fund_files")
    private val sourceFundFiles: List<PersonalSgNricPrFile> = emptyList(),
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<PersonalSgNricPrInfo> {
        override fun createFromParcel(parcel: Parcel): PersonalSgNricPrInfo {
            // The count comes first, then that many entries, and each entry reads its own flag
            // and, when that flag is set, its document.
            val idCardFilesSize = parcel.readInt()
            val idCardFiles = ArrayList<PersonalSgNricPrFile>(idCardFilesSize)
            repeat(idCardFilesSize) {
                idCardFiles.add(PersonalSgNricPrFile.CREATOR.createFromParcel(parcel))
            }
            // Arguments are evaluated top to bottom, so their order is the read order and must
            // match writeToParcel line for line, including the flagged address.
            return PersonalSgNricPrInfo(
                idCardFiles = idCardFiles,
                idCardNumber = parcel.readString(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                dateOfBirth = parcel.readString(),
                nationality = parcel.readString(),
                postcodeAddress = if (parcel.readInt() == 0) null else PostcodeAddress.CREATOR.createFromParcel(parcel),
                detailAddress = parcel.readString(),
                proofAddressFiles = let {
                    // The proof-of-address list sits in the middle of the layout, after
                    // detailAddress and before occupation. Moving it in only one of the two
                    // methods would misalign every later read.
                    val proofAddressFilesSize = parcel.readInt()
                    val proofAddressFiles = ArrayList<PersonalSgNricPrFile>(proofAddressFilesSize)
                    repeat(proofAddressFilesSize) {
                        proofAddressFiles.add(PersonalSgNricPrFile.CREATOR.createFromParcel(parcel))
                    }
                    proofAddressFiles
                },
                occupation = parcel.readString(),
                productsDescribe = parcel.readString(),
                sourceFundFiles = let {
                    // This list is read last because it is written last.
                    val sourceFundFilesSize = parcel.readInt()
                    val sourceFundFiles = ArrayList<PersonalSgNricPrFile>(sourceFundFilesSize)
                    repeat(sourceFundFilesSize) {
                        sourceFundFiles.add(PersonalSgNricPrFile.CREATOR.createFromParcel(parcel))
                    }
                    sourceFundFiles
                },
            )
        }

        override fun newArray(size: Int): Array<PersonalSgNricPrInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, one ID card entry with a document, no address and empty other lists is written
     * as 1, then flag 1 and the document, then five strings, 0, one string, 0, two strings and 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
        // A count of 0 writes nothing more for this list, and the reader then builds an empty
        // list.
        parcel.writeInt(proofAddressFiles.size)
        proofAddressFiles.forEach { proofAddressFiles ->
            proofAddressFiles.writeToParcel(parcel, flags)
        }
        parcel.writeString(occupation)
        parcel.writeString(productsDescribe)
        parcel.writeInt(sourceFundFiles.size)
        sourceFundFiles.forEach { sourceFundFiles ->
            sourceFundFiles.writeToParcel(parcel, flags)
        }
    }
}
