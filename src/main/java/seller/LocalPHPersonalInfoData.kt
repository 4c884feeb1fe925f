/*
 * Holds an individual's identity, address and supporting document files for onboarding, with Gson
 * keys for JSON and a Parcel format written by hand. writeToParcel and the private constructor
 * walk the fields in declaration order. The same layout is embedded in LocalPHCompanyInfoData as
 * the business owner's record and in LocalPHEntityInfoData as personal data, so changing it
 * changes those parcels too. Lists are written as a count plus each EntityDocFile, the nullable
 * enum and the address as a 0/1 flag plus the value, and strings directly.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import orbu.state.DocType
import java.io.Serializable

data class LocalPHPersonalInfoData(
    @field:SerializedName("doc_type")
    val docType: DocType? = null,
    @field:SerializedName("doc_files")
    val docFiles: List<EntityDocFile> = emptyList(),
    @field:SerializedName("id_number")
    val idNumber: String? = null,
    @field:SerializedName("first_name")
    val firstName: String? = null,
    @field:SerializedName("middle_name")
    val middleName: String? = null,
    @field:SerializedName("last_name")
    val lastName: String? = null,
    @field:SerializedName("birthday")
    val birthday: String? = null,
    @field:SerializedName("deed_of_company_files")
    val deedOfCompanyFiles: List<EntityDocFile> = emptyList(),
    @field:SerializedName("personal_address")
    val personalAddress: EntityAddress? = null,
    @field:SerializedName("proof_address_files")
    val proofAddressFiles: List<EntityDocFile> = emptyList(),
    @field:SerializedName("source_fund_files")
    val sourceFundFiles: List<EntityDocFile> = emptyList(),
    @field:SerializedName("nationality")
    val nationality: String? = null,
    @field:SerializedName("bureau_internal_revenue_files")
    val bureauInternalRevenueFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    /**
     * The five readString calls after the first list must stay in the order idNumber, firstName,
     * middleName, lastName, birthday. Parcel values carry no names, so swapping two of them would
     * silently exchange their contents.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else DocType.valueOf(parcel.readString()!!) },
        mutableListOf<EntityDocFile>().apply { repeat(parcel.readInt()) { add(EntityDocFile.CREATOR.createFromParcel(parcel)) } }.toList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        mutableListOf<EntityDocFile>().apply {
            // Each list block reads the count first and then that many EntityDocFile records. A
            // count of 0 produces an empty list.
            repeat(parcel.readInt()) {
                add(
                    EntityDocFile.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
        }.toList(),
        parcel.readInt().let { if (it == 0) null else EntityAddress.CREATOR.createFromParcel(parcel) },
        mutableListOf<EntityDocFile>().apply {
            // This block fills proofAddressFiles and the next one fills sourceFundFiles, matching
            // the order in which writeToParcel emits them.
            repeat(parcel.readInt()) {
                add(
                    EntityDocFile.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
        }.toList(),
        mutableListOf<EntityDocFile>().apply {
            repeat(parcel.readInt()) {
                add(
                    EntityDocFile.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
        }.toList(),
        parcel.readString(),
        mutableListOf<EntityDocFile>().apply {
            // bureauInternalRevenueFiles is read last, after nationality, because writeToParcel
            // writes it last.
            repeat(parcel.readInt()) {
                add(
                    EntityDocFile.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }
        }.toList(),
    )

    /**
     * For example, with docType set, one doc file, and every other field null or empty, the parcel
     * holds 1, the type name, 1, that file's data, five null strings, 0, 0, 0, 0, a null string
     * and 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (docType == null) 0 else 1)
        docType?.let { parcel.writeString(it.name) }
        parcel.writeInt(docFiles.size)
        docFiles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(idNumber)
        parcel.writeString(firstName)
        parcel.writeString(middleName)
        parcel.writeString(lastName)
        parcel.writeString(birthday)
        parcel.writeInt(deedOfCompanyFiles.size)
        deedOfCompanyFiles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (personalAddress == null) 0 else 1)
        personalAddress?.writeToParcel(parcel, flags)
        parcel.writeInt(proofAddressFiles.size)
        proofAddressFiles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(sourceFundFiles.size)
        sourceFundFiles.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(nationality)
        parcel.writeInt(bureauInternalRevenueFiles.size)
        bureauInternalRevenueFiles.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalPHPersonalInfoData> {
            override fun createFromParcel(parcel: Parcel): LocalPHPersonalInfoData {
                return LocalPHPersonalInfoData(parcel)
            }

            override fun newArray(size: Int): Array<LocalPHPersonalInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
