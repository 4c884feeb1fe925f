/*
 * Wraps the warehouse list from a Gson-parsed response and parcels it as a count followed by each
 * Warehouse's own writeToParcel output. createFromParcel reads the count and then calls
 * Warehouse.CREATOR that many times.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.Warehouse

/**
 * 商家仓库列表数据
 */
data class GetSellerWarehousesData(
    @SerializedName("warehouses")
    val warehouses: List<Warehouse> = emptyList(),
): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(warehouses.size)
        warehouses.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetSellerWarehousesData> {
        override fun createFromParcel(parcel: Parcel): GetSellerWarehousesData {
            val warehousesSize = parcel.readInt()
            // The init lambda runs once per index in order, so warehouses come back in the order
            // they were written. A count of 0 gives an empty list.
            val warehouses: MutableList<Warehouse> = MutableList<Warehouse>(
                warehousesSize,
                init = { Warehouse.CREATOR.createFromParcel(parcel) }
            )
            return GetSellerWarehousesData(warehouses = warehouses)
        }

        override fun newArray(size: Int): Array<GetSellerWarehousesData?> = arrayOfNulls(size)
    }
}
