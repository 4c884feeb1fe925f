/*
 * Describes one pickup date and its list of time periods. Parceling writes the date, then the
 * period count, then each period inline through PickUpTimePeriod's own writeToParcel, and
 * createFromParcel reads them back in that order.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PickUpTime(
    @SerializedName("date") val date: String = "",
    @SerializedName("pick_up_periods") val pickUpPeriods: List<PickUpTimePeriod> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // The count goes before the periods so the reader knows how many to take; two periods, for
        // example, write the int 2 followed by two start, end and flag records.
        parcel.writeInt(pickUpPeriods.size)
        pickUpPeriods.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickUpTime> {
        override fun createFromParcel(parcel: Parcel): PickUpTime {
            val date = parcel.readString()!!
            val length = parcel.readInt()
            return PickUpTime(
                date,
                ArrayList<PickUpTimePeriod>(length).apply {
                    // The range runs length times, and for a count of 0 it is 0..-1, which is
                    // empty, so no period is read.
                    for (i in 0..length - 1) {
                        add(
                            PickUpTimePeriod.createFromParcel(parcel)
                        )
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PickUpTime?> {
            return arrayOfNulls(size)
        }
    }
}
