/*
 * Holds a company's onboarding details (name, register number, address, document type, document
 * files and owner info) and converts them to and from an Android Parcel. writeToParcel writes the
 * fields in a fixed order: a 0/1 marker before each nullable nested value and a count before the
 * file list. CompanyInfoCreator reads the same sequence back to rebuild the object. The owner info
 * is written and read by LocalESPersonalInfoData's own parcel code, so its block is nested inside
 * this one. The Gson annotations map each field to a snake_case JSON key.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import orbu.state.DocType
import java.io.Serializable

data class LocalESCompanyInfoData(
    @SerializedName("company_name") private val companyName: String? = null,
    @SerializedName("company_register_number") private val companyRegisterNumber: String? = null,
    @SerializedName("company_address") private val companyAddress: EntityAddress? = null,
    @SerializedName("doc_type") private val docType: DocType? = null,
    @SerializedName("company_file_docs") private val companyFileDocs: List<EntityDocFile> = emptyList(),
    @SerializedName("biz_owner_info") private val bizOwnerInfo: LocalESPersonalInfoData? = null
) : Parcelable, Serializable {
    /**
     * Returns 0 because no field here is a file descriptor that the contents mask would need to
     * flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the parcel layout, and createFromParcel must read in exactly this
     * sequence, or every later read lands on the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(companyName)
        out.writeString(companyRegisterNumber)
        // A presence marker: 1 followed by the address, or 0 alone, so the reader knows whether an
        // address body follows.
        if (companyAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            companyAddress.writeToParcel(out, flags)
        }
        if (docType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by its constant name and the reader looks it up with valueOf, so
            // the names must match on both sides.
            out.writeString(docType.name)
        }
        // The count goes first, then each doc. For two docs the parcel gets 2 followed by both
        // docs' fields, and an empty list writes only 0.
        out.writeInt(companyFileDocs.size)
        for (companyFileDoc in companyFileDocs) {
            companyFileDoc.writeToParcel(out, flags)
        }
        if (bizOwnerInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bizOwnerInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalESCompanyInfoData> = CompanyInfoCreator()
    }

    class CompanyInfoCreator : Parcelable.Creator<LocalESCompanyInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalESCompanyInfoData {
            val companyName: String? = parcel.readString()
            val companyRegisterNumber: String? = parcel.readString()
            var companyAddress: EntityAddress? = null
            val ifCompanyAddressNull: Int = parcel.readInt()
            // Any nonzero marker means present; only 0 yields null.
            if (ifCompanyAddressNull != 0) {
                companyAddress = EntityAddress.CREATOR.createFromParcel(parcel)
            }
            var docType: DocType? = null
            val ifDocTypeNull: Int = parcel.readInt()
            if (ifDocTypeNull != 0) {
                // valueOf throws IllegalArgumentException if the stored name matches no DocType
                // constant.
                docType = DocType.valueOf(parcel.readString()!!)
            }
            val companyFileDocsSize = parcel.readInt()
            // The list is presized to the written count, and the loop then reads exactly that many
            // doc bodies.
            val companyFileDocs: MutableList<EntityDocFile> = ArrayList(companyFileDocsSize)
            for (i in 0 until companyFileDocsSize) {
                companyFileDocs.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            var bizOwnerInfo: LocalESPersonalInfoData? = null
            val ifBizOwnerInfoNull: Int = parcel.readInt()
            if (ifBizOwnerInfoNull != 0) {
                // The nested creator consumes the whole owner block, which ends this parcel's
                // layout.
                bizOwnerInfo = LocalESPersonalInfoData.CREATOR.createFromParcel(parcel)
            }
            return LocalESCompanyInfoData(
                companyName = companyName,
                companyRegisterNumber = companyRegisterNumber,
                companyAddress = companyAddress,
                docType = docType,
                companyFileDocs = companyFileDocs,
                bizOwnerInfo = bizOwnerInfo
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<LocalESCompanyInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
