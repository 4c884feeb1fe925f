/*
 * Carries the target_idc, current_timestamp and delay_second values from JSON and parcels them as
 * a string, a long and an int in that fixed order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetTargetIDCData(
    @SerializedName("target_idc")
    val targetIdc: String = "",

    @SerializedName("current_timestamp")
    private val currentTimestamp: Long = 0L,

    @SerializedName("delay_second")
    val delaySecond: Int = 0
) : Parcelable, Serializable {

    /**
     * createFromParcel reads the same three values in this order. The string is read with !!, so
     * the read relies on targetIdc having been written as a non-null string and throws otherwise.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetIdc)
        parcel.writeLong(currentTimestamp)
        parcel.writeInt(delaySecond)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetTargetIDCData> {
        override fun createFromParcel(parcel: Parcel): GetTargetIDCData {
            return GetTargetIDCData(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetTargetIDCData?> {
            return arrayOfNulls(size)
        }
    }
}
