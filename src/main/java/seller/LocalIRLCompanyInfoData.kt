/*
 * Holds a company's onboarding details, mapped from JSON by Gson through the serialized names and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel must walk
 * the fields in the same order: two strings, then a flag and an address, then a flag and a doc
 * type name, then a count and that many doc files, then a flag and the owner details. Each
 * nullable object is preceded by 0 when absent or 1 when present, and each list by its size, so
 * the reader knows what follows.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import orbu.state.DocType
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import java.io.Serializable

data class LocalIRLCompanyInfoData(
    @SerializedName("company_name") private val companyName: String? = null,

    @SerializedName("company_register_number") private val companyRegisterNumber: String? = null,

    @SerializedName("company_address") private val companyAddress: EntityAddress? = null,

    @SerializedName("doc_type") private val docType: DocType? = null,

    @SerializedName("company_file_docs") private val companyFileDocs: List<EntityDocFile> = listOf(),

    @SerializedName("biz_owner_info") private val bizOwnerInfo: LocalIRLPersonalInfoData? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * This order is the parcel layout, so any field that is added, removed or moved must change
     * the same way in createFromParcel, or every later read lands on the wrong data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyName)
        dest.writeString(companyRegisterNumber)
        if (companyAddress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            companyAddress.writeToParcel(dest, flags)
        }

        if (docType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its constant name and read back with DocType.valueOf, which
            // throws for a name that matches no constant.
            dest.writeString(docType.name)
        }

        // The size goes first so the reader knows how many files to read, and an empty list writes
        // only 0.
        dest.writeInt(this.companyFileDocs.size)
        this.companyFileDocs.forEach { file ->
            file.writeToParcel(dest, flags)
        }

        if (bizOwnerInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bizOwnerInfo.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalIRLCompanyInfoData> {
        override fun createFromParcel(source: Parcel): LocalIRLCompanyInfoData {
            val companyName = source.readString()
            val companyRegisterNumber = source.readString()

            val companyAddressNull = source.readInt()

            val companyAddress = if (companyAddressNull == 0) {
                null
            } else {
                EntityAddress.CREATOR.createFromParcel(source)
            }

            val docTypeNull = source.readInt()
            val docType = if (docTypeNull == 0) {
                null
            } else {
                // A flag of 1 means a non-null name was written, and the !! relies on that.
                DocType.valueOf(source.readString()!!)
            }

            val companyFileDocsSize = source.readInt()
            val companyFileDocs: MutableList<EntityDocFile> = mutableListOf()
            // A size of 0 gives an empty range and an empty list, while a size of 2 reads two
            // files in their written order.
            val iterator = 0 until companyFileDocsSize
            iterator.forEach { _ ->
                companyFileDocs += EntityDocFile.CREATOR.createFromParcel(source)
            }

            val bizOwnerInfoNull = source.readInt()

            val bizOwnerInfo = if (bizOwnerInfoNull == 0) {
                null
            } else {
                LocalIRLPersonalInfoData.createFromParcel(source)
            }

            return LocalIRLCompanyInfoData(
                companyName,
                companyRegisterNumber,
                companyAddress,
                docType,
                companyFileDocs,
                bizOwnerInfo
            )
        }

        override fun newArray(size: Int): Array<LocalIRLCompanyInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
