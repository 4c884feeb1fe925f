/*
 * Holds warehouse logistics, invoice generation type and logistics mode data, read from JSON by
 * Gson through the SerializedName keys and passed between Android components as a Parcelable.
 * writeToParcel writes each list as a count followed by its elements, then each nullable field as
 * a presence flag followed by its value. The nested Creator reads that same sequence back, and the
 * companion exposes it as CREATOR, so any change to the write order must be mirrored in
 * createFromParcel.
 */
package logistics

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import logisticsmodel.LogisticsMode
import logistics.data.InvoiceGenerationType
import logistics.data.WarehouseLogisticsInfo
import com.google.gson.annotations.SerializedName

data class GetSellerSubscribableForAppData(
    @SerializedName("warehouse_logistics_info")
    val warehouseLogisticsInfo: List<WarehouseLogisticsInfo> = emptyList(),
    @SerializedName("invoice_generation_type")
    val invoiceGenerationType: List<InvoiceGenerationType> = emptyList(),
    @SerializedName("logistics_mode")
    val logisticsMode: LogisticsMode? = null,
    @SerializedName("has_pickup_warehouse")
    val hasPickupWarehouse: Boolean? = null,
    @SerializedName("has_return_warehouse")
    val hasReturnWarehouse: Boolean? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many elements to read; an empty list
        // writes only a 0.
        dest.writeInt(this.warehouseLogisticsInfo.size)
        this.warehouseLogisticsInfo.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(this.invoiceGenerationType.size)
        this.invoiceGenerationType.forEach {
            it.writeToParcel(dest, flags)
        }
        // Nullable values are preceded by a presence flag
        if (this.logisticsMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its constant name and restored with valueOf, which throws
            // IllegalArgumentException if no constant has that name.
            dest.writeString(this.logisticsMode.name)
        }
        if (this.hasPickupWarehouse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0, so the
            // reader takes one or two ints per field.
            dest.writeInt(if (this.hasPickupWarehouse) 1 else 0)
        }
        if (this.hasReturnWarehouse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.hasReturnWarehouse) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<GetSellerSubscribableForAppData> {
        // Reads the fields in the order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): GetSellerSubscribableForAppData {
            val infoCount = parcel.readInt()
            // The list is presized to the count read just before; a negative count would make this
            // constructor throw.
            val warehouseLogisticsInfo = ArrayList<WarehouseLogisticsInfo>(infoCount)
            repeat(infoCount) {
                warehouseLogisticsInfo.add(WarehouseLogisticsInfo.CREATOR.createFromParcel(parcel))
            }
            val typeCount = parcel.readInt()
            val invoiceGenerationType = ArrayList<InvoiceGenerationType>(typeCount)
            repeat(typeCount) {
                invoiceGenerationType.add(InvoiceGenerationType.CREATOR.createFromParcel(parcel))
            }
            // The !! holds because writeToParcel always writes a non-null name whenever the flag
            // is 1.
            val logisticsMode = if (parcel.readInt() == 0) null else LogisticsMode.valueOf(parcel.readString()!!)
            // Any nonzero int after the flag is read as true.
            val hasPickupWarehouse = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val hasReturnWarehouse = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return GetSellerSubscribableForAppData(
                warehouseLogisticsInfo,
                invoiceGenerationType,
                logisticsMode,
                hasPickupWarehouse,
                hasReturnWarehouse
            )
        }

        override fun newArray(size: Int): Array<GetSellerSubscribableForAppData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetSellerSubscribableForAppData> = Creator()
    }
}
