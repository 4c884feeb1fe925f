/*
 * Holds a warehouse's id, name, integer status, open flag and start and end times as JSON-mapped
 * fields, and flattens them into a Parcel. The nullable Int and Boolean fields each get a 0/1
 * presence flag before their value, while strings are written directly, and createFromParcel must
 * consume the same sequence.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 仓库假日模式信息
 */
data class WarehousePrineNix(
    @SerializedName("warehouse_id")
    val warehouseId: String? = null,
    @SerializedName("warehouse_name")
    val warehouseName: String? = null,
    @SerializedName("current_status")
    val currentStatus: Int? = null,
    @SerializedName("is_open")
    val isOpen: Boolean? = null,
    @SerializedName("start_time")
    val startTime: String? = null,
    @SerializedName("end_time")
    val endTime: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(warehouseId)
        parcel.writeString(warehouseName)
        // Example: currentStatus 5 writes 1 then 5, while null writes a single 0, so the reader
        // must not read a second int.
        if (currentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentStatus)
        }
        if (isOpen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int: isOpen false writes 1 (present) then 0, and true
            // writes 1 then 1.
            parcel.writeInt(if (isOpen) 1 else 0)
        }
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WarehousePrineNix> {
        override fun createFromParcel(parcel: Parcel): WarehousePrineNix {
            // Reading into locals keeps the steps in write order, and a flag of 0 skips the value
            // read, matching how a null was written.
            val warehouseId = parcel.readString()
            val warehouseName = parcel.readString()
            val currentStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val isOpen = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val startTime = parcel.readString()
            val endTime = parcel.readString()
            return WarehousePrineNix(
                warehouseId, warehouseName, currentStatus, isOpen, startTime, endTime
            )
        }

        override fun newArray(size: Int): Array<WarehousePrineNix?> {
            return arrayOfNulls(size)
        }
    }
}
