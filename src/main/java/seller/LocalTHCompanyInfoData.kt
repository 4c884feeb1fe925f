/*
 * Carries a company's registration details, its document type and business type, uploaded document
 * files and an optional owner record, readable from JSON and passed through an Android Parcel.
 * Each nullable field is written as an int flag, 0 for null and 1 for present, followed by the
 * value. Enums travel as their constant name, and lists as a count followed by the elements.
 * CompanyInfoCreator reads the fields back in exactly the write order, so adding or moving a field
 * needs the same change on both sides.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile
import orbu.state.CompanyBizType
import orbu.state.DocType

data class LocalTHCompanyInfoData(
        @field:SerializedName(value = "company_name")
        val companyName: String? = null,
        @field:SerializedName(value = "company_register_number")
        val companyRegisterNumber: String? = null,
        @field:SerializedName(value = "doc_type")
        val docType: DocType? = null,
        @field:SerializedName(value = "company_biz_type")
        val companyBizType: CompanyBizType? = null,
        @field:SerializedName(value = "company_file_docs")
        val companyFileDocs: List<EntityDocFile> = emptyList(),
        @field:SerializedName(value = "biz_owner_info")
        val bizOwnerInfo: LocalTHPersonalInfoData? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalTHCompanyInfoData> = CompanyInfoCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(companyName)
            writeString(companyRegisterNumber)
            // For example, a null docType with companyBizType set writes 0, then 1 and the
            // business type name, with no string for the missing document type.
            if (docType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(docType.name)
            }
            if (companyBizType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(companyBizType.name)
            }
            writeInt(companyFileDocs.size)
            companyFileDocs.forEach {
                it.writeToParcel(this, flags)
            }
            if (bizOwnerInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The owner record writes itself inline into the same parcel, so its data sits
                // between this flag and the end of this object.
                bizOwnerInfo.writeToParcel(this, flags)
            }
        }
    }

    class CompanyInfoCreator : Parcelable.Creator<LocalTHCompanyInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalTHCompanyInfoData {
            return with(parcel) {
                // Named arguments are still evaluated in source order, which keeps the reads
                // aligned with the writes. valueOf throws IllegalArgumentException if a stored
                // name matches no constant, and !! fails if a null string follows a 1 flag.
                LocalTHCompanyInfoData(
                        companyName = readString(),
                        companyRegisterNumber = readString(),
                        docType = if (readInt() == 0) null else DocType.valueOf(readString()!!),
                        companyBizType = if (readInt() == 0) null else CompanyBizType.valueOf(readString()!!),
                        companyFileDocs = List(readInt()) { EntityDocFile.CREATOR.createFromParcel(parcel) },
                        bizOwnerInfo = if (readInt() == 0) null else LocalTHPersonalInfoData.CREATOR.createFromParcel(parcel),
                )
            }
        }

        override fun newArray(size: Int): Array<LocalTHCompanyInfoData?> = arrayOfNulls(size)
    }
}
