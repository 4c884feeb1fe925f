/*
 * Holds three optional long values, an aging type plus a minimum and a maximum time, and copies
 * them through an Android Parcel. Each value is written as a 1 or 0 int presence marker, followed
 * by the long only when present. createFromParcel reads the three marker-and-value pairs in the
 * same order.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LatestAging(
    @SerializedName("agingType") private val agingType: Long? = null,
    @SerializedName("time_min") private val timeMin: Long? = null,
    @SerializedName("time_max") private val timeMax: Long? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, agingType 2, timeMin null and timeMax 5 write int 1, long 2, int 0, int 1,
        // long 5, and read back unchanged.
        agingType?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        timeMin?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        timeMax?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<LatestAging> {
        override fun createFromParcel(parcel: Parcel): LatestAging {
            return LatestAging(
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                }
            )
        }

        override fun newArray(size: Int): Array<LatestAging?> {
            return arrayOfNulls(size)
        }
    }
}
