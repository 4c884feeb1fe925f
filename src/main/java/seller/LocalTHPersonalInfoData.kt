/*
 * Describes an individual for onboarding: identity document type and files, ID number, names,
 * birthday as a string, an optional address, and files proving address and source of funds. It
 * maps to JSON through Gson keys and is parceled by hand. LocalTHCompanyInfoData and
 * LocalTHEntityInfoData embed it by calling its writeToParcel and CREATOR directly. The three file
 * lists are each written as a count plus elements, and the nullable document type and address sit
 * behind a 0/1 flag.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import orbu.state.DocType

data class LocalTHPersonalInfoData(
        @field:SerializedName(value = "doc_type")
        val docType: DocType? = null,
        @field:SerializedName(value = "doc_files")
        val docFiles: List<EntityDocFile> = emptyList(),
        @field:SerializedName(value = "id_number")
        val idNumber: String? = null,
        @field:SerializedName(value = "first_name")
        val firstName: String? = null,
        @field:SerializedName(value = "last_name")
        val lastName: String? = null,
        @field:SerializedName(value = "birthday")
        val birthday: String? = null,
        @field:SerializedName(value = "personal_address")
        val personalAddress: EntityAddress? = null,
        @field:SerializedName(value = "proof_address_files")
        val proofAddressFiles: List<EntityDocFile> = emptyList(),
        @field:SerializedName(value = "source_fund_files")
        val sourceFundFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalTHPersonalInfoData> = PersonalInfoCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (docType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(docType.name)
            }
            // For example, two doc files write 2 followed by both files. The reader's
            // List(readInt()) then builds exactly two entries before moving on to idNumber.
            writeInt(docFiles.size)
            docFiles.forEach {
                it.writeToParcel(this, flags)
            }
            // Plain nullable strings need no flag because writeString and readString carry null
            // themselves.
            writeString(idNumber)
            writeString(firstName)
            writeString(lastName)
            writeString(birthday)
            if (personalAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                personalAddress.writeToParcel(this, flags)
            }
            writeInt(proofAddressFiles.size)
            proofAddressFiles.forEach {
                it.writeToParcel(this, flags)
            }
            // The two trailing lists are both a count plus files of the same element type.
            // Swapping their order on only one side would still read without error, but each
            // list's files would land in the other field.
            writeInt(sourceFundFiles.size)
            sourceFundFiles.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    class PersonalInfoCreator : Parcelable.Creator<LocalTHPersonalInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalTHPersonalInfoData {
            return with(parcel) {
                // Reading follows the write order field by field. A name that matches no DocType
                // constant makes valueOf throw.
                LocalTHPersonalInfoData(
                        docType = if (readInt() == 0) null else DocType.valueOf(readString()!!),
                        docFiles = List(readInt()) { EntityDocFile.CREATOR.createFromParcel(parcel) },
                        idNumber = readString(),
                        firstName = readString(),
                        lastName = readString(),
                        birthday = readString(),
                        personalAddress = if (readInt() == 0) null else EntityAddress.CREATOR.createFromParcel(parcel),
                        proofAddressFiles = List(readInt()) { EntityDocFile.CREATOR.createFromParcel(parcel) },
                        sourceFundFiles = List(readInt()) { EntityDocFile.CREATOR.createFromParcel(parcel) },
                )
            }
        }

        override fun newArray(size: Int): Array<LocalTHPersonalInfoData?> = arrayOfNulls(size)
    }
}
