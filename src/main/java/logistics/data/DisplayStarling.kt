/*
 * Holds a public key and value string pair that Gson maps from JSON and that crosses a Parcel as
 * two strings in order.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DisplayStarling(
        @SerializedName("key") val key: String? = null,
        @SerializedName("value") val value: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(key)
        writeString(value)
    }

    class ParcelCreator : Parcelable.Creator<DisplayStarling> {
        /**
         * Reading order must match writeToParcel: the first string is the key and the second is
         * the value, and either may come back null.
         */
        override fun createFromParcel(parcel: Parcel): DisplayStarling = with(parcel) {
            return DisplayStarling(
                    readString(),
                    readString()
            )
        }

        override fun newArray(size: Int): Array<DisplayStarling?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayStarling> = ParcelCreator()
    }
}
