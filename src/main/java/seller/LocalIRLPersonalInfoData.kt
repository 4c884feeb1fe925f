/*
 * Holds one person's onboarding identity, made up of document type and files, ID number, names,
 * birthday, address and proof-of-address files, mapped by Gson and sent through Parcels. Company
 * and entity data call this class's writeToParcel and createFromParcel directly, so its layout is
 * part of their layouts. That layout is a flag and a doc type name, a count and the doc files,
 * five strings, a flag and an address, then a count and the proof files.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import orbu.state.DocType
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import java.io.Serializable

data class LocalIRLPersonalInfoData(
    @SerializedName("doc_type")
    private val docType: DocType? = null,

    @SerializedName("doc_files")
    private val docFiles: List<EntityDocFile> = emptyList(),

    @SerializedName("id_number")
    private val idNumber: String? = null,

    @SerializedName("first_name")
    private val firstName: String? = null,

    @SerializedName("middle_name")
    private val middleName: String? = null,

    @SerializedName("last_name")
    private val lastName: String? = null,

    @SerializedName("birthday")
    private val birthday: String? = null,

    @SerializedName("personal_address")
    private val personalAddress: EntityAddress? = null,

    @SerializedName("proof_address_files")
    private val proofAddressFiles: List<EntityDocFile> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (docType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(docType.name)
        }

        // The count comes before the entries, so three files write 3 followed by three file
        // bodies, and the reader loops exactly three times.
        dest.writeInt(docFiles.size)
        docFiles.forEach { file -> file.writeToParcel(dest, flags) }

        // These strings need no flag because Parcel's writeString stores null itself and
        // readString returns it as null.
        dest.writeString(idNumber)
        dest.writeString(firstName)
        dest.writeString(middleName)
        dest.writeString(lastName)
        dest.writeString(birthday)

        if (personalAddress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            personalAddress.writeToParcel(dest, flags)
        }

        // The proof-of-address list comes last, after the address, to match the read order below.
        dest.writeInt(proofAddressFiles.size)
        proofAddressFiles.forEach { file -> file.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<LocalIRLPersonalInfoData> {
        override fun createFromParcel(source: Parcel): LocalIRLPersonalInfoData {

            val docTypeNull = source.readInt()
            val docType = if (docTypeNull == 0) {
                null
            } else {
                DocType.valueOf(source.readString()!!)
            }

            val sizeDocFiles = source.readInt()
            val docFiles: MutableList<EntityDocFile> = mutableListOf()

            (0 until sizeDocFiles).iterator().forEach { _ ->
                docFiles += EntityDocFile.CREATOR.createFromParcel(source)
            }

            // These five reads must follow the writer's order, and since all of them are strings,
            // swapping two would quietly swap the names instead of failing.
            val idNumber = source.readString()
            val firstName = source.readString()
            val middleName = source.readString()
            val lastName = source.readString()
            val birthday = source.readString()

            val personalAddressNull = source.readInt()
            val personalAddress = if (personalAddressNull == 0) {
                null
            } else {
                EntityAddress.CREATOR.createFromParcel(source)
            }

            val proofAddressFilesSize = source.readInt()
            val proofAddressFiles: MutableList<EntityDocFile> = mutableListOf()
            (0 until proofAddressFilesSize).iterator().forEach {
                // No index is used because each call reads the next file body from the parcel's
                // current position.
                proofAddressFiles += EntityDocFile.CREATOR.createFromParcel(source)
            }

            // The positional arguments must match the constructor's parameter order, with docType
            // first and proofAddressFiles last.
            return LocalIRLPersonalInfoData(
                docType,
                docFiles,
                idNumber,
                firstName,
                middleName,
                lastName,
                birthday,
                personalAddress,
                proofAddressFiles
            )
        }

        override fun newArray(size: Int): Array<LocalIRLPersonalInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
