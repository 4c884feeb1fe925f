/*
 * Wraps a single ticket number, sent as the JSON key ticketNum and carried in a parcel as one
 * string.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TicketDetailRequest(
    @SerializedName("ticketNum") val ticketNum: String = ""
) : Parcelable, Serializable {

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketDetailRequest> {
            override fun createFromParcel(parcel: Parcel): TicketDetailRequest {
                // The non-null assertion throws NullPointerException if the parcel holds a null
                // string here; writeToParcel writes the non-null field, so a parcel it produced
                // reads back.
                return TicketDetailRequest(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<out TicketDetailRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketNum)
    }
}
