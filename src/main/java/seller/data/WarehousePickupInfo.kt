/*
 * Carries a pickup status, reason, update time and service status read from JSON through the
 * SerializedName keys, and flattens them into a Parcel. writeToParcel fixes a field order that
 * createFromParcel reads back exactly, and any mismatch shifts every later value.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.ServiceStatus

/***
 * 仓库揽货信息
 */
data class WarehousePickupInfo(
    @SerializedName("pickup_status")
    val pickupStatus: String? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("update_time")
    val updateTime: String? = null,
    @SerializedName("service_status")
    val serviceStatus: ServiceStatus? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pickupStatus)
        parcel.writeString(reason)
        parcel.writeString(updateTime)
        // The service status is not a string, so a 0/1 presence flag comes first: null writes only
        // 0, and any other value writes 1 followed by its name.
        if (serviceStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(serviceStatus.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WarehousePickupInfo> {
        /**
         * valueOf on the stored name rebuilds the status, so a name that is no longer defined
         * throws instead of giving null.
         */
        override fun createFromParcel(parcel: Parcel): WarehousePickupInfo {
            return WarehousePickupInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ServiceStatus.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<WarehousePickupInfo?> {
            return arrayOfNulls(size)
        }
    }
}
