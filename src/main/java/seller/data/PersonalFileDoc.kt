/*
 * Describes one personal identity file: its id, URL, file type, ID type and document side. Gson
 * maps it to JSON, and it is parcelled by hand. Strings are written directly. Each of the three
 * enums goes behind an int marker, is stored by its constant name, and is rebuilt with valueOf in
 * createFromParcel in the same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.DocSide
import orbu.state.FileType
import orbu.state.IdType
import com.google.gson.annotations.SerializedName

data class PersonalFileDoc(
    @SerializedName("personal_file_id")
    private val personalFileId: String? = null,
    @SerializedName("personal_file_url")
    private val personalFileUrl: String? = null,
    @SerializedName("personal_file_type")
    private val personalFileType: FileType? = null,
    @SerializedName("personal_id_type")
    private val personalIdType: IdType? = null,
    @SerializedName("side")
    private val side: DocSide? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(personalFileId)
        parcel.writeString(personalFileUrl)
        // Each enum is preceded by a marker: 0 for null, 1 for present
        if (personalFileType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(personalFileType.name)
        }
        if (personalIdType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(personalIdType.name)
        }
        if (side == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(side.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PersonalFileDoc> {
            override fun createFromParcel(parcel: Parcel): PersonalFileDoc {
                // Each readInt takes one marker before the reader decides whether to read a name.
                // For example, a file type that is present with the other two null gives int 1,
                // its name, int 0, int 0. The reader then rebuilds FileType from the name and
                // yields null for personalIdType and side.
                return PersonalFileDoc(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else FileType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else IdType.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else DocSide.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<PersonalFileDoc?> {
                return arrayOfNulls(size)
            }
        }
    }
}
