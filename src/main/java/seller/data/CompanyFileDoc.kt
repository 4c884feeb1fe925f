/*
 * Describes one company file record from JSON: its id, URL, file type, document type and address
 * document form, with the last three stored by name. It moves through a Parcel or Java
 * serialization. The writer emits the two strings first and then three flag-and-name pairs, and
 * CompanyFileDocCreator must read them in that exact order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import enums.CacheEvictor
import enums.ConfigHolder
import orbu.state.FileType
import com.google.gson.annotations.SerializedName

data class CompanyFileDoc(@SerializedName("company_file_id") private val companyFileId: String? = null,
                          @SerializedName("company_file_url")
                          private val companyFileUrl: String? = null,
                          @SerializedName("company_file_type")
                          private val companyFileType: FileType? = null,
                          @SerializedName("company_doc_type")
                          private val companyDocType: ConfigHolder? = null,
                          @SerializedName("address_doc_form")
                          private val addressDocForm: CacheEvictor? = null) :
    Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.companyFileId)
        out.writeString(this.companyFileUrl)
        // Each nullable named field writes 0 when absent, or 1 then its name. For example, a null
        // file type with a set doc type and form emits 0, 1, name, 1, name.
        if (this.companyFileType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(this.companyFileType.name)
        }
        if (this.companyDocType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(this.companyDocType.name)
        }
        if (this.addressDocForm == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(this.addressDocForm.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyFileDoc> = CompanyFileDocCreator()
    }

    class CompanyFileDocCreator : Parcelable.Creator<CompanyFileDoc> {
        override fun createFromParcel(parcel: Parcel): CompanyFileDoc {
            return CompanyFileDoc(companyFileId = parcel.readString(),
                companyFileUrl = parcel.readString(),
                companyFileType = if (parcel.readInt() == 0) null else FileType.valueOf(parcel.readString()!!),
                companyDocType = if (parcel.readInt() == 0) null else ConfigHolder.valueOf(parcel.readString()!!),
                addressDocForm = if (parcel.readInt() == 0) null else CacheEvictor.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<out CompanyFileDoc?> = arrayOfNulls(size)
    }
}
