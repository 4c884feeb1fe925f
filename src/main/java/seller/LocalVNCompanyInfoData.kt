/*
 * Holds company onboarding details (name, register number, two enum choices, document files and an
 * optional owner record) and flattens them into a Parcel and back. Each nullable enum or record is
 * preceded by an int flag, 0 for absent and 1 for present, and the file list by its size.
 * createFromParcel reads the same sequence in the same order, so any field added to one side must
 * be added at the same position on the other.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile
import orbu.state.CompanyBizType
import orbu.state.DocType

data class LocalVNCompanyInfoData(
    @SerializedName("company_name")
    private val companyName: String? = null,
    @SerializedName("company_register_number")
    private val companyRegisterNumber: String? = null,
    @SerializedName("doc_type")
    private val docType: DocType? = null,
    @SerializedName("company_biz_type")
    private val companyBizType: CompanyBizType? = null,
    @SerializedName("company_file_docs")
    private val companyFileDocs: List<EntityDocFile> = emptyList(),
    @SerializedName("biz_owner_info")
    private val bizOwnerInfo: LocalVNPersonalInfoData? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(companyName)
            writeString(companyRegisterNumber)
            // Enums travel as their name string rather than their ordinal, so reordering the
            // enum's constants does not change what is read back.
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
            companyFileDocs.onEach {
                it.writeToParcel(this, flags)
            }
            if (bizOwnerInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The owner record is written inline into the same parcel right after its flag,
                // using its own field layout.
                bizOwnerInfo.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalVNCompanyInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalVNCompanyInfoData {
            val companyName = parcel.readString()
            val companyRegisterNumber = parcel.readString()
            val docTypeFlag = parcel.readInt()
            // readString is only reached when the flag is nonzero, which the writer pairs with a
            // non-null name; valueOf throws IllegalArgumentException if the name matches no
            // DocType constant.
            val docType =
                if (docTypeFlag == 0) null else DocType.valueOf(
                    parcel.readString()!!
                )
            val companyBizTypeFlag = parcel.readInt()
            val companyBizTypeData =
                if (companyBizTypeFlag == 0) null else CompanyBizType.valueOf(
                    parcel.readString()!!
                )
            val companyFileDocsSize = parcel.readInt()
            // The read size presizes the list; for example a size of 2 pulls exactly two
            // EntityDocFile records before the owner flag is read.
            val companyFileDocs = ArrayList<EntityDocFile>(companyFileDocsSize)
            repeat(companyFileDocsSize) {
                companyFileDocs.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val bizOwnerInfoFlag = parcel.readInt()
            val bizOwnerInfo =
                if (bizOwnerInfoFlag != 0) LocalVNPersonalInfoData.CREATOR.createFromParcel(parcel)
                else null
            return LocalVNCompanyInfoData(
                companyName = companyName,
                companyRegisterNumber = companyRegisterNumber,
                docType = docType,
                companyBizType = companyBizTypeData,
                companyFileDocs = companyFileDocs,
                bizOwnerInfo = bizOwnerInfo,
            )
        }

        override fun newArray(size: Int): Array<LocalVNCompanyInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
