/*
 * Describes one working period as start and end time strings plus a day-off flag, mapped from JSON
 * by Gson. writeToParcel flattens the fields and CREATOR rebuilds them in the same field order.
 */
package shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerWorkingTime(
    @SerializedName("startTime")
    val startTime: String = "",
    @SerializedName("endTime")
    val endTime: String = "",
    @SerializedName("isDayOff")
    val isDayOff: Boolean = false
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // The flag is stored as an int: true gives 1 and false gives 0, and createFromParcel
        // treats any non-zero int as true.
        parcel.writeInt(if (isDayOff) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SellerWorkingTime> {
        override fun createFromParcel(parcel: Parcel): SellerWorkingTime {
            return SellerWorkingTime(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SellerWorkingTime?> = arrayOfNulls(size)
    }
}
