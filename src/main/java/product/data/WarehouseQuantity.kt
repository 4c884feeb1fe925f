/*
 * Holds a warehouse id, four optional quantity counts and an optional Warehouse, and parcels them
 * with a presence flag before each nullable value. writeToParcel writes the id, then for each
 * nullable field either a 1 followed by the value or a lone 0. createFromParcel reads the same
 * sequence, so both must list the fields in the same order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import common.Warehouse
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WarehouseQuantity(
    @SerializedName("warehouse_id")
    private var warehouseId: String = "",

    @SerializedName("total_quantity")
    private var totalQuantity: Int? = null,

    @SerializedName("available_quantity")
    private var availableQuantity: Int? = null,

    @SerializedName("withholding_quantity")
    private var withholdingQuantity: Int? = null,

    @SerializedName("quantity_variation")
    private var quantityVariation: Int? = null,

    @SerializedName("warehouse")
    private var warehouse: Warehouse? = null

) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(warehouseId)

        // For example, totalQuantity = 5 writes 1 and then 5, while null writes only 0, which
        // keeps the reader aligned with the fields that follow.
        totalQuantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        availableQuantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        withholdingQuantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        quantityVariation?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        // The nested Warehouse is written in place right after its flag, so reading it back relies
        // on Warehouse.CREATOR consuming exactly what its writeToParcel wrote.
        warehouse?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WarehouseQuantity> {
        override fun createFromParcel(parcel: Parcel): WarehouseQuantity {
            // Each readInt() in an if condition consumes a flag, and only a nonzero flag leads to
            // a second read that takes the value. Null is returned for 0, so no value is read.
            return WarehouseQuantity(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Warehouse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<WarehouseQuantity?> {
            return arrayOfNulls(size)
        }
    }

}
