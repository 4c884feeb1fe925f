/*
 * Maps an old id to a new id, read by Gson from the oldID and newID JSON keys and written to a
 * Parcel as two strings in that order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OldIDToNewIDPair(
    @SerializedName("oldID")
    var oldid: String = "",
    @SerializedName("newID")
    var newid: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(oldid)
        out.writeString(newid)
    }

    companion object CREATOR : Parcelable.Creator<OldIDToNewIDPair> {
        override fun createFromParcel(parcel: Parcel): OldIDToNewIDPair {
            // Kotlin evaluates arguments left to right, so the first readString fills oldid and
            // the second fills newid.
            return OldIDToNewIDPair(parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OldIDToNewIDPair?> {
            return arrayOfNulls(size)
        }
    }
}
