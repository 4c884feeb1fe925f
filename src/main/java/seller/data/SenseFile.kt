/*
 * Holds a file's id, url, type and optional pixel size, read from JSON through the Gson keys and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * mirror each other. Every nullable non-string field gets an int flag first, 0 for null and 1 for
 * present, and the reader takes the values back in the same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.FileType
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class SenseFile(
    @SerializedName("id") val id: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("file_type") val fileType: FileType? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(url)
            // The enum is written as its constant name and turned back with valueOf, which throws
            // IllegalArgumentException for a name that FileType does not have.
            if (fileType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(fileType.name)
            }
            if (width == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(width)
            }
            if (height == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(height)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SenseFile> {
        override fun createFromParcel(parcel: Parcel): SenseFile = with(parcel) {
            val id = readString()
            val url = readString()
            val fileType = if (readInt() == 0) {
                null
            } else {
                FileType.valueOf(readString()!!)
            }
            // A width of 640 is written as 1 then 640, and a null width is the single int 0. The
            // reader checks that flag before it reads any value.
            val width = if (readInt() == 0) {
                null
            } else {
                readInt()
            }
            val height = if (readInt() == 0) {
                null
            } else {
                readInt()
            }
            SenseFile(
                id = id, url = url, fileType = fileType, width = width, height = height
            )
        }

        override fun newArray(size: Int): Array<SenseFile?> {
            return arrayOfNulls(size)
        }
    }
}
