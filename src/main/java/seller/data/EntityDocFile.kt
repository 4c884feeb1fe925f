/*
 * Describes a document file by id, type, URL and nested attribute data, mapped from JSON by Gson
 * and parcelable. The nullable strings are written directly, while fileType and attr are each
 * preceded by an int flag, 0 for absent and 1 for present. createFromParcel consumes the same
 * sequence in the same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.FileType
import com.google.gson.annotations.SerializedName

data class EntityDocFile(
    @SerializedName("file_id")
    val fileId: String? = null,
    @SerializedName("file_type")
    val fileType: FileType? = null,
    @SerializedName("file_url")
    val fileUrl: String? = null,
    @SerializedName("attr")
    val attr: EntityDocAttr? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(fileId)
        if (fileType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The enum is stored by constant name, and valueOf on read throws
            // IllegalArgumentException if that name matches no constant.
            writeString(fileType.name)
        }
        writeString(fileUrl)
        if (attr == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The attribute writes its own fields inline into this parcel, and
            // EntityDocAttr.CREATOR reads them back right after the flag.
            attr.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityDocFile> = object : Parcelable.Creator<EntityDocFile> {
            // For example, a null type with an attribute present reads as id, 0, url, 1, then the
            // attribute fields.
            override fun createFromParcel(source: Parcel): EntityDocFile = EntityDocFile(
                source.readString(),
                source.readInt().let { if (it == 0) null else FileType.valueOf(source.readString()!!) },
                source.readString(),
                source.readInt().let { if (it == 0) null else EntityDocAttr.CREATOR.createFromParcel(source) }
            )

            override fun newArray(size: Int): Array<EntityDocFile?> = arrayOfNulls(size)
        }
    }

}
