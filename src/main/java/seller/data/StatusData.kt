/*
 * Wraps a single integer status that defaults to 0 when JSON omits it, and carries it through a
 * Parcel as one int that writeToParcel writes and the Parcel constructor reads back.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StatusData(
    @SerializedName("status") val status: Int = 0
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusData> {
        override fun createFromParcel(parcel: Parcel): StatusData {
            return StatusData(parcel)
        }

        override fun newArray(size: Int): Array<StatusData?> {
            return arrayOfNulls(size)
        }
    }
}
