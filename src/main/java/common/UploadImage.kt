/*
 * Describes an uploaded image by URI, MIME type and optional pixel size, for Gson and Android
 * parcelling. Strings are written directly because writeString accepts null. Each nullable Int is
 * preceded by a presence flag, because a plain int slot cannot hold null.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UploadImage(
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("mimetype")
    val mimetype: String? = null,
    @SerializedName("height")
    val height: Int? = null, // 图片高
    @SerializedName("width")
    val width: Int? = null, // 图片宽
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString() as String?,
        parcel.readString() as String?,
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(mimetype)
        // Example: height=null and width=640 write 0, 1, 640 after the two strings.
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadImage> {
        override fun createFromParcel(parcel: Parcel): UploadImage {
            return UploadImage(parcel)
        }

        override fun newArray(size: Int): Array<UploadImage?> {
            return arrayOfNulls(size)
        }
    }

}
