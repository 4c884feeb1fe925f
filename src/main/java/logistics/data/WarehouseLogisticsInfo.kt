/*
 * Holds a warehouse id and name plus the LogisticsService entries that can be subscribed there,
 * loaded from JSON keys and sent between components as a Parcel. writeToParcel writes two strings,
 * a count and each service's fields; the creator reads them back in that order and hands each
 * service to LogisticsService.CREATOR.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WarehouseLogisticsInfo(
    @SerializedName("warehouse_id")
    val warehouseId: String = "",
    @SerializedName("warehouse_name")
    val warehouseName: String = "",
    @SerializedName("subscribable_service")
    val subscribableService: List<LogisticsService> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(warehouseId)
        dest.writeString(warehouseName)
        // The count tells the reader how many services to parse; with an empty list only 0 is
        // written.
        dest.writeInt(subscribableService.size)
        subscribableService.forEach { it.writeToParcel(dest, flags) }
    }

    class WarehouseLogisticsInfoCreator : Parcelable.Creator<WarehouseLogisticsInfo> {
        override fun createFromParcel(source: Parcel): WarehouseLogisticsInfo {
            return WarehouseLogisticsInfo(
                source.readString()!!,
                source.readString()!!,
                source.readInt().let { count ->
                    mutableListOf<LogisticsService>().apply {
                        repeat(count) { add(LogisticsService.CREATOR.createFromParcel(source)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<WarehouseLogisticsInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarehouseLogisticsInfo> = WarehouseLogisticsInfoCreator()
    }
}
