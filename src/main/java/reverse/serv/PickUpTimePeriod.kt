/*
 * Models one pickup window as start and end time strings plus an availability flag, parceled as
 * two strings and an int.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PickUpTimePeriod(
    @SerializedName("start_time") val startTime: String = "",
    @SerializedName("end_time") val endTime: String = "",
    @SerializedName("available") val available: Boolean = false
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        // The flag is stored as 1 or 0, and createFromParcel turns it back into true for any
        // nonzero int.
        parcel.writeInt(if(available) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickUpTimePeriod> {
        override fun createFromParcel(parcel: Parcel): PickUpTimePeriod {
            // Both time strings are read with !! to match their non-null types, so a null at
            // either position throws.
            return PickUpTimePeriod(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PickUpTimePeriod?> {
            return arrayOfNulls(size)
        }
    }
}
