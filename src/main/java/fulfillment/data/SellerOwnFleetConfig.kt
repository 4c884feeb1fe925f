/*
 * Holds two long limits, one in hours for marking delivery and one in days for updating the pod
 * URL, read from JSON by the Gson keys and parcelled in that order.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerOwnFleetConfig(
    @SerializedName("mark_as_delivery_limit_hours")
    val markAsDeliveryLimitHours: Long = 0,
    @SerializedName("update_pod_url_limit_days")
    val updatePodUrlLimitDays: Long = 0,
): Parcelable, Serializable {
    /**
     * The read order must match writeToParcel: both values are plain longs, so a swap would not
     * fail but would silently exchange the limits.
     */
    private constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong())

    companion object CREATOR : Parcelable.Creator<SellerOwnFleetConfig> {
        override fun createFromParcel(parcel: Parcel) = SellerOwnFleetConfig(parcel)
        override fun newArray(size: Int): Array<SellerOwnFleetConfig?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        parcel.writeLong(markAsDeliveryLimitHours)
        parcel.writeLong(updatePodUrlLimitDays)
    }

}
