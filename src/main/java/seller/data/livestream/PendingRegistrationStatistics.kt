/*
 * Holds two optional counts and an optional flag from the JSON keys total_count, processed_count
 * and pending_registration, and parcels each behind a presence int so that null stays distinct
 * from 0 or false. The Boolean is stored as an int here rather than through a Boolean writer.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PendingRegistrationStatistics(
    @field:SerializedName("total_count") private val totalCount: Int? = null,
    @field:SerializedName("processed_count") private val processedCount: Int? = null,
    @field:SerializedName("pending_registration") private val pendingRegistration: Boolean? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (totalCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalCount)
        }
        if (processedCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(processedCount)
        }
        // Example: totalCount 10, processedCount null and pendingRegistration false write 1, 10,
        // 0, 1, 0; false still takes two ints, unlike null, which takes one.
        if (pendingRegistration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pendingRegistration) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingRegistrationStatistics> =
            object : Parcelable.Creator<PendingRegistrationStatistics> {
                override fun createFromParcel(parcel: Parcel): PendingRegistrationStatistics {
                    return PendingRegistrationStatistics(parcel)
                }

                override fun newArray(size: Int): Array<PendingRegistrationStatistics?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
