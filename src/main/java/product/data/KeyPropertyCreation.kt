/*
 * Pairs a property id with the list of chosen value ids, mapped from JSON by Gson and written to a
 * Parcel as one string followed by a string list.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class KeyPropertyCreation(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("value_ids")
    var valueIds: List<String> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeStringList(valueIds)
    }

    companion object CREATOR : Parcelable.Creator<KeyPropertyCreation> {
        override fun createFromParcel(parcel: Parcel): KeyPropertyCreation {
            // Reads back in the order writeToParcel wrote, and the list comes back as a new
            // ArrayList from createStringArrayList.
            return KeyPropertyCreation(parcel.readString()!!,parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<KeyPropertyCreation?> {
            return arrayOfNulls(size)
        }
    }
}
