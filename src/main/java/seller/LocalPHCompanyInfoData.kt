/*
 * Holds a company's onboarding details, with JSON keys mapped through Gson annotations and an
 * Android Parcel layout written by hand. writeToParcel writes the fields in declaration order, and
 * the private Parcel constructor reads them back in that same order, so the two must always change
 * together. CREATOR is the entry point Android uses to rebuild an instance. Nullable enums and
 * nested objects are sent as a 0/1 presence flag followed by the value, and lists as a count
 * followed by each element.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import orbu.state.CompanyBizType
import orbu.state.DocType
import java.io.Serializable

data class LocalPHCompanyInfoData(
    @field:SerializedName("company_name")
    val companyName: String? = null,
    @field:SerializedName("company_register_number")
    val companyRegisterNumber: String? = null,
    @field:SerializedName("doc_type")
    val docType: DocType? = null,
    @field:SerializedName("company_biz_type")
    val companyBizType: CompanyBizType? = null,
    @field:SerializedName("company_file_docs")
    val companyFileDocs: List<EntityDocFile> = emptyList(),
    @field:SerializedName("biz_owner_info")
    val bizOwnerInfo: LocalPHPersonalInfoData? = null,
    @field:SerializedName("company_register_address")
    val companyRegisterAddress: EntityAddress? = null,
    @field:SerializedName("company_operation_address")
    val companyOperationAddress: EntityAddress? = null,
    @field:SerializedName("company_registration_date")
    val companyRegistrationDate: String? = null,
    @field:SerializedName("bureau_internal_revenue_files")
    val bureauInternalRevenueFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    /**
     * Each argument reads the parcel in the exact sequence writeToParcel produced, and reading one
     * field out of turn shifts every later read. If a stored enum name matches no DocType or
     * CompanyBizType constant, valueOf throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else DocType.valueOf(parcel.readString()!!) },
        parcel.readInt().let { if (it == 0) null else CompanyBizType.valueOf(parcel.readString()!!) },
        mutableListOf<EntityDocFile>().apply {
            // The count written first drives this loop, so a stored 0 yields an empty list. toList
            // returns a read-only list built from the filled buffer.
            repeat(parcel.readInt()) { add(EntityDocFile.CREATOR.createFromParcel(parcel)) }
        }.toList(),
        parcel.readInt().let { if (it == 0) null else LocalPHPersonalInfoData.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else EntityAddress.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else EntityAddress.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        mutableListOf<EntityDocFile>().apply {
            repeat(parcel.readInt()) { add(EntityDocFile.CREATOR.createFromParcel(parcel)) }
        }.toList(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyName)
        parcel.writeString(companyRegisterNumber)
        // Writing 1 promises that the enum name follows. For null only the 0 is written, and the
        // constructor then skips the string read.
        parcel.writeInt(if (docType == null) 0 else 1)
        docType?.let { parcel.writeString(it.name) }
        parcel.writeInt(if (companyBizType == null) 0 else 1)
        companyBizType?.let { parcel.writeString(it.name) }
        // For example, two documents write 2 and then each document's own parcel data, and the
        // constructor repeats the element read twice.
        parcel.writeInt(companyFileDocs.size)
        companyFileDocs.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (bizOwnerInfo == null) 0 else 1)
        bizOwnerInfo?.writeToParcel(parcel, flags)
        parcel.writeInt(if (companyRegisterAddress == null) 0 else 1)
        companyRegisterAddress?.writeToParcel(parcel, flags)
        parcel.writeInt(if (companyOperationAddress == null) 0 else 1)
        companyOperationAddress?.writeToParcel(parcel, flags)
        // Plain strings need no presence flag, because writeString and readString carry null
        // themselves.
        parcel.writeString(companyRegistrationDate)
        parcel.writeInt(bureauInternalRevenueFiles.size)
        bureauInternalRevenueFiles.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalPHCompanyInfoData> {
            override fun createFromParcel(parcel: Parcel): LocalPHCompanyInfoData {
                return LocalPHCompanyInfoData(parcel)
            }

            override fun newArray(size: Int): Array<LocalPHCompanyInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
