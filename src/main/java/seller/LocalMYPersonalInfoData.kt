/*
 * Holds a person's document type, identity fields, address and four lists of document files, keyed
 * for Gson and written to a Parcel by hand. writeToParcel and CREATOR.createFromParcel share one
 * fixed layout. The optional enum and the address sit behind a 0/1 flag, strings are written
 * directly and may be null, and each list is an int count followed by its entries. An added or
 * reordered field has to change both methods together, since reading is purely positional.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.DocType
import seller.data.EntityAddress
import seller.data.EntityDocFile

data class LocalMYPersonalInfoData(
    @field:SerializedName("doc_type")
    private val docType: DocType? = null,
    @field:SerializedName("doc_files")
    private val docFiles: List<EntityDocFile> = emptyList(),
    @field:SerializedName("id_number")
    private val idNumber: String? = null,
    @field:SerializedName("full_name")
    private val fullName: String? = null,
    @field:SerializedName("birthday")
    private val birthday: String? = null,
    @field:SerializedName("deed_of_company_files")
    private val deedOfCompanyFiles: List<EntityDocFile> = emptyList(),
    @field:SerializedName("personal_address")
    private val personalAddress: EntityAddress? = null,
    @field:SerializedName("proof_address_files")
    private val proofAddressFiles: List<EntityDocFile> = emptyList(),
    @field:SerializedName("source_fund_files")
    private val sourceFundFiles: List<EntityDocFile> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (docType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(docType.name)
        }
        // Lists default to empty and are non-null, so a count is always written, and an empty list
        // writes just 0.
        parcel.writeInt(docFiles.size)
        docFiles.forEach { it.writeToParcel(parcel, flags) }
        // Strings need no flag because Parcel.writeString records null itself and readString
        // returns it as null.
        parcel.writeString(idNumber)
        parcel.writeString(fullName)
        parcel.writeString(birthday)
        parcel.writeInt(deedOfCompanyFiles.size)
        deedOfCompanyFiles.forEach { it.writeToParcel(parcel, flags) }
        if (personalAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalAddress.writeToParcel(parcel, flags)
        }
        parcel.writeInt(proofAddressFiles.size)
        proofAddressFiles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(sourceFundFiles.size)
        sourceFundFiles.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<LocalMYPersonalInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalMYPersonalInfoData {
            // The writer always follows a 1 flag with a name, so the !! holds for parcels produced
            // by writeToParcel. valueOf throws on a name that is no longer a constant.
            val docType: DocType? = if (parcel.readInt() == 0) null else DocType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val docFiles = mutableListOf<EntityDocFile>()
            for (i in 0 until size) {
                docFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val idNumber = parcel.readString()
            val fullName = parcel.readString()
            val birthday = parcel.readString()
            val deedOfCompanyFiles = mutableListOf<EntityDocFile>()
            // The range end is evaluated once, so readInt runs a single time here to fetch the
            // count, matching the one size written for deedOfCompanyFiles. A count of 0 skips the
            // loop.
            for (i in 0 until parcel.readInt()) {
                deedOfCompanyFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val personalAddress: EntityAddress? = if (parcel.readInt() != 0) {
                EntityAddress.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // The last two lists must be read in the order writeToParcel wrote them:
            // proofAddressFiles entries first, then sourceFundFiles entries.
            val proofAddressFiles = mutableListOf<EntityDocFile>()
            for (i in 0 until parcel.readInt()) {
                proofAddressFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val sourceFundFiles = mutableListOf<EntityDocFile>()
            for (i in 0 until parcel.readInt()) {
                sourceFundFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            return LocalMYPersonalInfoData(
                docType, docFiles, idNumber, fullName, birthday, deedOfCompanyFiles,
                personalAddress, proofAddressFiles, sourceFundFiles
            )
        }

        override fun newArray(size: Int): Array<LocalMYPersonalInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
