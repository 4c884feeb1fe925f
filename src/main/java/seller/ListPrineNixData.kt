/*
 * Holds a list of WarehousePrineNix entries and two optional flags for a pickup and a return
 * warehouse, moving them between JSON, parcels and Java serialization. Each nullable Boolean is
 * parcelled as a presence int and, only when present, a 1 or 0 for its value. createFromParcel has
 * to read the list and both flags in the same order the writer puts them in.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import seller.data.WarehousePrineNix
import com.google.gson.annotations.SerializedName

class ListPrineNixData(
    @SerializedName("warehouse_holiday_mode")
    private val warehousePrineNix: List<WarehousePrineNix> = emptyList(),
    @SerializedName("has_pickup_warehouse")
    private val hasPickupWarehouse: Boolean? = null,
    @SerializedName("has_return_warehouse")
    private val hasReturnWarehouse: Boolean? = null,
) : Parcelable, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListPrineNixData) return false

        if (warehousePrineNix != other.warehousePrineNix) return false
        // Comparing Boolean? values keeps null distinct from false, so an absent flag never equals
        // an explicit false.
        if (hasPickupWarehouse != other.hasPickupWarehouse) return false
        if (hasReturnWarehouse != other.hasReturnWarehouse) return false

        return true
    }

    override fun hashCode(): Int {
        var result = warehousePrineNix.hashCode()
        result = 31 * result + (hasPickupWarehouse?.hashCode() ?: 0)
        result = 31 * result + (hasReturnWarehouse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ListPrineNixData(warehousePrineNix=$warehousePrineNix, hasPickupWarehouse=$hasPickupWarehouse, hasReturnWarehouse=$hasReturnWarehouse)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the element count first so the reader knows how many WarehousePrineNix entries
        // follow. An empty list writes only the count 0.
        parcel.writeInt(warehousePrineNix.size)
        for (mode in warehousePrineNix) {
            mode.writeToParcel(parcel, flags)
        }
        // Nullable values are written as a presence flag followed by the value
        if (hasPickupWarehouse == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Example: hasPickupWarehouse true with hasReturnWarehouse null writes 1, 1 for the
            // first flag and a lone 0 for the second.
            parcel.writeInt(if (hasPickupWarehouse) 1 else 0)
        }
        if (hasReturnWarehouse == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasReturnWarehouse) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field of ListPrineNixData, the form Android's
         * parcel reflection reads.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListPrineNixData> {
            override fun createFromParcel(parcel: Parcel): ListPrineNixData {
                val size = parcel.readInt()
                val warehousePrineNix = ArrayList<WarehousePrineNix>(size)
                for (i in 0 until size) {
                    warehousePrineNix.add(WarehousePrineNix.CREATOR.createFromParcel(parcel))
                }
                // A presence int of 0 means null and the value int is not read; otherwise any
                // non-zero value decodes as true, so the writer's 1 and 0 come back as true and
                // false.
                val hasPickupWarehouse = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val hasReturnWarehouse = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                return ListPrineNixData(warehousePrineNix, hasPickupWarehouse, hasReturnWarehouse)
            }

            override fun newArray(size: Int): Array<ListPrineNixData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
