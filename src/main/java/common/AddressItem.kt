/*
 * A key/value pair of nullable strings that Gson fills from "key" and "value" and that Android
 * passes as a Parcelable; writeToParcel writes key, then value.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AddressItem(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    class AddressItemParcelCreator : Parcelable.Creator<AddressItem> {
        override fun createFromParcel(parcel: Parcel): AddressItem {
            // Arguments are evaluated left to right, so the first string read becomes key, and a
            // null that was written comes back as null.
            return AddressItem(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AddressItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressItem> = AddressItemParcelCreator()
    }
}
