/*
 * Holds an individual's identity document type and files, ID number, name, birthday, address and
 * two further file lists, and converts it to and from a Parcel. Strings are written directly, the
 * enum and the address behind a 0/1 presence flag, and each of the three file lists behind its
 * element count. The reader walks that exact sequence, so any change to field order must be
 * mirrored in both writeToParcel and createFromParcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityAddress
import seller.data.EntityDocFile
import orbu.state.DocType

data class LocalVNPersonalInfoData(
    @SerializedName("doc_type")
    private val docType: DocType? = null,
    @SerializedName("doc_files")
    private val docFiles: List<EntityDocFile> = emptyList(),
    @SerializedName("id_number")
    private val idNumber: String? = null,
    @SerializedName("full_name")
    private val fullName: String? = null,
    @SerializedName("birthday")
    private val birthday: String? = null,
    @SerializedName("personal_address")
    private val personalAddress: EntityAddress? = null,
    @SerializedName("proof_address_files")
    private val proofAddressFiles: List<EntityDocFile> = emptyList(),
    @SerializedName("source_fund_files")
    private val sourceFundFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The enum is stored by its constant name; a null type writes only the 0 flag and no
            // string.
            if (docType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(docType.name)
            }
            writeInt(docFiles.size)
            docFiles.onEach {
                it.writeToParcel(this, flags)
            }
            // Parcel.writeString accepts null for these three and readString returns null for
            // them, so they need no separate presence flag.
            writeString(idNumber)
            writeString(fullName)
            writeString(birthday)
            // The address is serialized inline by its own writeToParcel, and read back through
            // EntityAddress.CREATOR only when the flag is nonzero.
            if (personalAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                personalAddress.writeToParcel(this, flags)
            }
            // Each list's count precedes its elements; with two proof files and zero fund files
            // the tail is 2, two file records, then 0.
            writeInt(proofAddressFiles.size)
            proofAddressFiles.onEach {
                it.writeToParcel(this, flags)
            }
            writeInt(sourceFundFiles.size)
            sourceFundFiles.onEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalVNPersonalInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalVNPersonalInfoData {
            val docTypeFlag = parcel.readInt()
            val docType: DocType? = if (docTypeFlag == 0) null else DocType.valueOf(
                parcel.readString()!!
            )
            val docFilesSize = parcel.readInt()
            val docFiles = ArrayList<EntityDocFile>(docFilesSize)
            repeat(docFilesSize) {
                docFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val idNumber = parcel.readString()
            val fullName = parcel.readString()
            val birthday = parcel.readString()
            val addressFlag = parcel.readInt()
            val personalAddress: EntityAddress? =
                if (addressFlag != 0) EntityAddress.CREATOR.createFromParcel(parcel) else null
            val proofAddressFilesSize = parcel.readInt()
            val proofAddressFiles = ArrayList<EntityDocFile>(proofAddressFilesSize)
            repeat(proofAddressFilesSize) {
                proofAddressFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            val sourceFundFilesSize = parcel.readInt()
            val sourceFundFiles = ArrayList<EntityDocFile>(sourceFundFilesSize)
            // Elements are read one by one from the shared parcel, so the preceding size must
            // equal the number of records the writer emitted.
            repeat(sourceFundFilesSize) {
                sourceFundFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
            }
            return LocalVNPersonalInfoData(
                docType = docType,
                docFiles = docFiles,
                idNumber = idNumber,
                fullName = fullName,
                birthday = birthday,
                personalAddress = personalAddress,
                proofAddressFiles = proofAddressFiles,
                sourceFundFiles = sourceFundFiles,
            )
        }

        override fun newArray(size: Int): Array<LocalVNPersonalInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
