/*
 * Holds a person's identity onboarding details (document type and files, ID number, names,
 * birthday, address and proof-of-address files) and converts them to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed sequence: the nullable enum and address behind 0/1
 * markers, the strings directly, and each file list as a count followed by its files.
 * PersonalInfoCreator reads the identical sequence to rebuild the object. The same layout is
 * nested inside LocalESCompanyInfoData as owner info and inside LocalESEntityInfoData, so changing
 * it here changes their parcels too.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import orbu.state.DocType
import java.io.Serializable

data class LocalESPersonalInfoData(
    @SerializedName("doc_type") private val docType: DocType? = null,
    @SerializedName("doc_files") private val docFiles: List<EntityDocFile> = emptyList(),
    @SerializedName("id_number") private val idNumber: String? = null,
    @SerializedName("first_name") private val firstName: String? = null,
    @SerializedName("middle_name") private val middleName: String? = null,
    @SerializedName("last_name") private val lastName: String? = null,
    @SerializedName("birthday") private val birthday: String? = null,
    @SerializedName("personal_address") private val personalAddress: EntityAddress? = null,
    @SerializedName("proof_address_files") private val proofAddressFiles: List<EntityDocFile> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The sequence is the docType marker, docFiles, five strings, the address marker, then
     * proofAddressFiles. Adding or reordering a field needs the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (docType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(docType.name)
        }
        // The count goes first, then the entries. For example, three ID scans write 3 followed by
        // three EntityDocFile bodies.
        out.writeInt(docFiles.size)
        for (docFile in docFiles) {
            docFile.writeToParcel(out, flags)
        }
        // writeString accepts null, so these strings need no presence marker, and readString gives
        // the null back on the other side.
        out.writeString(idNumber)
        out.writeString(firstName)
        out.writeString(middleName)
        out.writeString(lastName)
        out.writeString(birthday)
        // A marker is needed here because the address is a nested object rather than a string.
        if (personalAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            personalAddress.writeToParcel(out, flags)
        }
        // The second list uses the same count-then-entries scheme. With no proof files it writes
        // only 0.
        out.writeInt(proofAddressFiles.size)
        for (proofAddressFile in proofAddressFiles) {
            proofAddressFile.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalESPersonalInfoData> = PersonalInfoCreator()
    }

    class PersonalInfoCreator : Parcelable.Creator<LocalESPersonalInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalESPersonalInfoData {
            var docType: DocType? = null
            val ifDocTypeNull: Int = parcel.readInt()
            if (ifDocTypeNull != 0) {
                // valueOf throws if the stored name matches no DocType constant.
                docType = DocType.valueOf(parcel.readString()!!)
            }
            val docFilesSize: Int = parcel.readInt()
            // The list is presized to the stored count, and exactly that many doc bodies are read,
            // keeping the parcel position aligned for the strings that follow.
            val docFiles: MutableList<EntityDocFile> = ArrayList(docFilesSize)
            for (i in 0 until docFilesSize) {
                docFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            // These five reads must stay in write order. Because all five are strings, swapping
            // two would silently swap the values, for example first and last name, with no error.
            val idNumber: String? = parcel.readString()
            val firstName: String? = parcel.readString()
            val middleName: String? = parcel.readString()
            val lastName: String? = parcel.readString()
            val birthday: String? = parcel.readString()
            var personalAddress: EntityAddress? = null
            val ifPersonalAddressNull = parcel.readInt()
            // Any nonzero marker means an address body follows; 0 leaves it null.
            if (ifPersonalAddressNull != 0) {
                personalAddress = EntityAddress.CREATOR.createFromParcel(parcel)
            }
            val proofAddressFilesSize: Int = parcel.readInt()
            val proofAddressFiles: MutableList<EntityDocFile> = ArrayList(proofAddressFilesSize)
            for (i in 0 until proofAddressFilesSize) {
                // Proof files are read last, matching their position at the end of writeToParcel.
                proofAddressFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            return LocalESPersonalInfoData(
                docType = docType,
                docFiles = docFiles,
                idNumber = idNumber,
                firstName = firstName,
                middleName = middleName,
                lastName = lastName,
                birthday = birthday,
                personalAddress = personalAddress,
                proofAddressFiles = proofAddressFiles
            )
        }

        override fun newArray(size: Int): Array<LocalESPersonalInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
