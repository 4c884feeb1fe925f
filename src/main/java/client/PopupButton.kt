/*
 * Holds one button's title, URL and optional ButtonType, read from JSON and parcelled field by
 * field in the order title, url, type.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import enums.ButtonType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PopupButton(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("type")
    val type: ButtonType? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        // Nullable values are preceded by a presence flag
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by constant name; on read, valueOf throws
            // IllegalArgumentException if that name matches no ButtonType constant.
            parcel.writeString(type.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopupButton> {
            // Reads follow the write order, and a 0 flag means no type string was written, so
            // nothing more is read for it.
            override fun createFromParcel(parcel: Parcel) = PopupButton(
                title = parcel.readString(),
                url = parcel.readString(),
                type = if (parcel.readInt() == 0) null else ButtonType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<PopupButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
