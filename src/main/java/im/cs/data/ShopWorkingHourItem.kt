/*
 * Describes one working-hour entry as start and end time strings plus a day-off flag, parcelled as
 * two strings and an int.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopWorkingHourItem(
    @SerializedName("start_time") val startTime: String = "",
    @SerializedName("end_time") val endTime: String = "",
    @SerializedName("is_day_off") val isDayOff: Boolean = false,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.startTime)
        parcel.writeString(this.endTime)
        // The flag is stored as 1 for true and 0 for false; the reader treats any nonzero int as
        // true.
        parcel.writeInt(if (this.isDayOff) 1 else 0)
    }

    class ShopWorkingHourItemCreator : Parcelable.Creator<ShopWorkingHourItem> {
        override fun createFromParcel(`in`: Parcel): ShopWorkingHourItem {
            // Arguments are read in the order writeToParcel wrote them; a null string read fails
            // the non-null assertion with NullPointerException.
            return ShopWorkingHourItem(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readInt() != 0
            )
        }

        override fun newArray(i: Int): Array<ShopWorkingHourItem?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopWorkingHourItem> = ShopWorkingHourItemCreator()
    }
}
