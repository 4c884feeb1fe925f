/*
 * Groups proof documents under an optional document type and parcels them. The type goes in as a
 * 0/1 flag plus its enum constant name, then the file count and each file's own data; the creator
 * reads them back in that order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.DocType
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile

data class ProofFile(
    @SerializedName("doc_type") val docType: DocType? = null,
    @SerializedName("doc_files") val docFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (docType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(docType.name)
        }
        parcel.writeInt(docFiles.size)
        docFiles.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProofFile> {
            override fun createFromParcel(parcel: Parcel): ProofFile {
                // valueOf rebuilds the constant from the name written by writeToParcel and throws
                // if the string matches no DocType constant.
                val docType = if (parcel.readInt() == 0) null else DocType.valueOf(parcel.readString()!!)
                val fileCount = parcel.readInt()
                // The read count presizes the list; a count of zero gives an empty list.
                val files = ArrayList<EntityDocFile>(fileCount)
                repeat(fileCount) {
                    files.add(EntityDocFile.CREATOR.createFromParcel(parcel))
                }
                return ProofFile(docType, files)
            }

            override fun newArray(size: Int): Array<ProofFile?> = arrayOfNulls(size)
        }
    }
}
