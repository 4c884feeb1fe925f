/*
 * Models one selectable entry with a key, a value, a display name and three URLs, all optional
 * strings read by Gson from their JSON keys. Since every field is a string, writeToParcel writes
 * all six in declaration order and OptionCreator reads them back in that order with no presence
 * flags.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Option(
        @SerializedName("key") private var key: String? = null,
        @SerializedName("val") private var `val`: String? = null,
        @SerializedName("name") private var name: String? = null,
        @SerializedName("icon_url") private var iconUrl: String? = null,
        @SerializedName("notification_url") private var notificationUrl: String? = null,
        @SerializedName("dark_icon_url") private var darkIconUrl: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = OptionCreator()
    }

    class OptionCreator : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            val __key: String? = parcel.readString()
            val __value: String? = parcel.readString()
            val __name: String? = parcel.readString()
            val __iconUrl: String? = parcel.readString()
            val __notificationUrl: String? = parcel.readString()
            val __darkIconUrl: String? = parcel.readString()
            return Option(
                    __key,
                    __value,
                    __name,
                    __iconUrl,
                    __notificationUrl,
                    __darkIconUrl
            )
        }

        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Parcel.writeString records a null marker itself, and readString returns null for it, so
     * these fields need no flag ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(`val`)
        out.writeString(name)
        out.writeString(iconUrl)
        out.writeString(notificationUrl)
        out.writeString(darkIconUrl)
    }
}
