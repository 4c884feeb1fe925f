/*
 * Describes an attachment by id, file key, type, name and size, read from JSON through Gson keys
 * and passed by Parcel or Java serialization. writeToParcel and the Parcel constructor share one
 * field order, and each nullable Long is preceded by an int presence flag.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AttachmentDetail(
    /**
     * 附件id
     */
    @SerializedName("attachment_id")
    val attachmentId: Long? = null,

    /**
     * 文件的filekey
     */
    @SerializedName("file_key")
    val fileKey: String? = null,

    /**
     * 文件类型
     */
    @SerializedName("file_type")
    val fileType: String? = null,

    /**
     * 文件名称
     */
    @SerializedName("file_name")
    val fileName: String? = null,

    /**
     * 文件大小
     */
    @SerializedName("file_size")
    val fileSize: Long? = null
) : Parcelable, Serializable {
    /**
     * Each flag is read before its Long, so a 0 flag skips the Long entirely and gives null. The
     * three strings may come back null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: an attachmentId of null and a fileSize of 2048 write 0, then the three strings,
        // then 1 and 2048.
        if (attachmentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(attachmentId)
        }
        parcel.writeString(fileKey)
        parcel.writeString(fileType)
        parcel.writeString(fileName)
        if (fileSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(fileSize)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttachmentDetail> {
        override fun createFromParcel(parcel: Parcel): AttachmentDetail {
            return AttachmentDetail(parcel)
        }

        override fun newArray(size: Int): Array<AttachmentDetail?> {
            return arrayOfNulls(size)
        }
    }
}
