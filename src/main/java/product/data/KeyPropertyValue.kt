/*
 * Holds one selectable value of a property as an id and a name, mapped from JSON by Gson.
 * KeyProperty parcels a list of these by calling writeToParcel and CREATOR directly for each item.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class KeyPropertyValue(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<KeyPropertyValue> {
        override fun createFromParcel(parcel: Parcel): KeyPropertyValue {
            // Reads id and then name, matching the write order.
            return KeyPropertyValue(parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<KeyPropertyValue?> {
            return arrayOfNulls(size)
        }
    }
}
