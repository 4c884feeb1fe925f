/*
 * Carries a company's business licence data: its file documents, name, registration number, owner
 * name, owner ID number and CompanyBizType, filled by Gson and sent through a Parcel. The parcel
 * starts with the file count and entries, then the four strings, then a flag and the enum name.
 * createFromParcel relies on Kotlin evaluating arguments left to right, so the four readString
 * calls land on the four string fields in the order they were written.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import orbu.state.CompanyBizType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CompanyBusinessLicense(
    @SerializedName("company_file_docs")
    val companyFileDocs: List<CompanyBusinessLicenseFile> = emptyList(),
    @SerializedName("company_name")
    val companyName: String? = null,
    @SerializedName("company_register_number")
    val companyRegisterNumber: String? = null,
    @SerializedName("biz_owner_name")
    val bizOwnerName: String? = null,
    @SerializedName("biz_owner_id_num")
    val bizOwnerIdNum: String? = null,
    @SerializedName("company_biz_type")
    val companyBizType: CompanyBizType? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanyBusinessLicense) return false
        if (companyFileDocs != other.companyFileDocs) return false
        if (companyName != other.companyName) return false
        if (companyRegisterNumber != other.companyRegisterNumber) return false
        if (bizOwnerName != other.bizOwnerName) return false
        if (bizOwnerIdNum != other.bizOwnerIdNum) return false
        if (companyBizType != other.companyBizType) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the list's hash. With no documents and every other field null, the result is
        // 1 multiplied by 31 five times, which is 28629151.
        var result = companyFileDocs.hashCode()
        result = 31 * result + (companyName?.hashCode() ?: 0)
        result = 31 * result + (companyRegisterNumber?.hashCode() ?: 0)
        result = 31 * result + (bizOwnerName?.hashCode() ?: 0)
        result = 31 * result + (bizOwnerIdNum?.hashCode() ?: 0)
        result = 31 * result + (companyBizType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CompanyBusinessLicense(companyFileDocs=$companyFileDocs, companyName=$companyName, companyRegisterNumber=$companyRegisterNumber, bizOwnerName=$bizOwnerName, bizOwnerIdNum=$bizOwnerIdNum, companyBizType=$companyBizType)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(companyFileDocs.size)
        companyFileDocs.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(companyName)
        dest.writeString(companyRegisterNumber)
        dest.writeString(bizOwnerName)
        dest.writeString(bizOwnerIdNum)
        // The type is sent by its enum name; a null type writes only the 0 flag.
        if (companyBizType == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(companyBizType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<CompanyBusinessLicense> {
        override fun createFromParcel(src: Parcel): CompanyBusinessLicense {
            // A negative count would make the ArrayList constructor throw
            // IllegalArgumentException.
            val fileCount = src.readInt()
            val companyFileDocs = ArrayList<CompanyBusinessLicenseFile>(fileCount).apply {
                repeat(fileCount) {
                    add(CompanyBusinessLicenseFile.CREATOR.createFromParcel(src))
                }
            }
            // Arguments are evaluated left to right, so the strings fill companyName,
            // companyRegisterNumber, bizOwnerName and bizOwnerIdNum in write order, and the enum
            // flag is read only after them.
            return CompanyBusinessLicense(companyFileDocs, src.readString(), src.readString(), src.readString(), src.readString(), if (src.readInt() == 0) {
                null
            } else {
                // valueOf throws for a name that is not a CompanyBizType constant, and !! throws
                // if the string read is null.
                CompanyBizType.valueOf(src.readString()!!)
            })
        }

        override fun newArray(size: Int): Array<CompanyBusinessLicense?> {
            return arrayOfNulls(size)
        }
    }
}
