/*
 * Holds a company's name, register number, document type, business type, document files and an
 * optional owner record, with Gson keys for JSON and a hand-written Parcel format. writeToParcel
 * and CREATOR.createFromParcel must walk the fields in the same order with the same markers,
 * because a Parcel carries no field names. Enums are stored as their name strings behind a 0/1
 * presence flag. The file list is stored as a count followed by each entry, and the owner record
 * uses LocalMYPersonalInfoData's own format.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.CompanyBizType
import orbu.state.DocType
import seller.data.EntityDocFile

data class LocalMYCompanyInfoData(
    @field:SerializedName("company_name")
    private val companyName: String? = null,
    @field:SerializedName("company_register_number")
    private val companyRegisterNumber: String? = null,
    @field:SerializedName("doc_type")
    private val docType: DocType? = null,
    @field:SerializedName("company_biz_type")
    private val companyBizType: CompanyBizType? = null,
    @field:SerializedName("company_file_docs")
    private val companyFileDocs: List<EntityDocFile> = emptyList(),
    @field:SerializedName("biz_owner_info")
    private val bizOwnerInfo: LocalMYPersonalInfoData? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyName)
        parcel.writeString(companyRegisterNumber)
        // A 0 flag alone means null. A 1 flag is followed by the enum's name, which the reader
        // turns back into the constant with valueOf.
        if (docType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(docType.name)
        }
        if (companyBizType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(companyBizType.name)
        }
        // The count comes first so the reader knows how many entries follow, and an empty list
        // writes only 0. For two files this writes 2, then both entries.
        parcel.writeInt(companyFileDocs.size)
        companyFileDocs.forEach { it.writeToParcel(parcel, flags) }
        if (bizOwnerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bizOwnerInfo.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalMYCompanyInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalMYCompanyInfoData {
            val companyName = parcel.readString()
            val companyRegisterNumber = parcel.readString()
            // valueOf throws if the stored name is not a constant of the current enum, so renaming
            // a constant breaks the reading of parcels written under the old name.
            val docType = if (parcel.readInt() == 0) null else DocType.valueOf(parcel.readString()!!)
            val companyBizType = if (parcel.readInt() == 0) null else CompanyBizType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val list = mutableListOf<EntityDocFile>()
            for (i in 0 until size) {
                list.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val bizOwnerInfo = if (parcel.readInt() != 0) {
                LocalMYPersonalInfoData.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return LocalMYCompanyInfoData(
                companyName, companyRegisterNumber, docType, companyBizType, list, bizOwnerInfo
            )
        }

        override fun newArray(size: Int): Array<LocalMYCompanyInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
