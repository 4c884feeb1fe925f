/*
 * Holds company onboarding details and moves them through a Parcel. writeToParcel writes the six
 * fields in a fixed order and CREATOR.createFromParcel reads them back in exactly that order, so
 * the two methods must change together. The nullable address and enum are each preceded by an int
 * flag, 0 for absent. The document list is preceded by its size, so the reader knows how much
 * follows. Nested address and file objects are handled by their own writeToParcel and CREATOR.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.DocType
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile

data class LocalSGCompanyInfoData(
    @SerializedName("company_name")
    private val companyName: String? = null,

    @SerializedName("company_register_number")
    private val companyRegisterNumber: String? = null,

    @SerializedName("company_registration_address")
    private val companyRegistrationAddress: EntityAddress? = null,

    @SerializedName("doc_type")
    private val docType: DocType? = null,

    @SerializedName("company_file_docs")
    private val companyFileDocs: List<EntityDocFile> = emptyList(),

    @SerializedName("biz_owner_name")
    private val bizOwnerName: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(companyName)

            writeString(companyRegisterNumber)

            // A 0 flag marks a null address; otherwise 1 is followed by the address's own fields,
            // so the reader consumes nested data only when it is there.
            if (companyRegistrationAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                companyRegistrationAddress.writeToParcel(this, flags)
            }

            if (docType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The enum is stored by constant name, so reading depends on DocType still having
                // a constant with that exact name.
                writeString(docType.name)
            }
            // The size prefix drives the reader's loop; for example, two files write 2, then each
            // file's fields in list order.
            writeInt(companyFileDocs.size)
            companyFileDocs.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(bizOwnerName)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalSGCompanyInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalSGCompanyInfoData {
            val companyName = parcel.readString()
            val companyRegisterNumber = parcel.readString()
            // Any flag value other than 0 is treated as present, matching the 1 written for a
            // non-null address.
            val companyRegistrationAddress = if (parcel.readInt() == 0) {
                null
            } else {
                EntityAddress.CREATOR.createFromParcel(parcel)
            }
            val docType = if (parcel.readInt() == 0) {
                // valueOf throws if the stored name matches no constant, and !! throws if the
                // string read is null.
                null
            } else DocType.valueOf(parcel.readString()!!)
            val companyFileDocs = mutableListOf<EntityDocFile>()
            // A count of 0 leaves the list empty; each iteration consumes one file's fields from
            // the parcel.
            repeat(parcel.readInt()) {
                companyFileDocs.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val bizOwnerName = parcel.readString()

            return LocalSGCompanyInfoData(
                companyName = companyName,
                companyRegisterNumber = companyRegisterNumber,
                companyRegistrationAddress = companyRegistrationAddress,
                docType = docType,
                companyFileDocs = companyFileDocs,
                bizOwnerName = bizOwnerName
            )
        }

        override fun newArray(size: Int): Array<LocalSGCompanyInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
