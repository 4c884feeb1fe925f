/*
 * Describes a stock-keeping unit with its base price, regional prices, warehouse quantities and
 * properties. Gson maps it from JSON by the annotated names, and it travels between Android
 * components as a Parcel. writeToParcel emits the fields in declaration order, and SKUCreator
 * reads them back by position in that same order, so adding or reordering a field means editing
 * both. Each nullable value is preceded by a 0/1 presence flag, and each list by its element
 * count.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SKU(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("seller_sku")
    var sellerSku: String = "",
    @SerializedName("base_price")
    var basePrice: Price? = null,
    @SerializedName("region_prices")
    var regionPrices: List<Price> = emptyList(),
    @SerializedName("quantities")
    var quantities: List<WarehouseQuantity> = emptyList(),
    @SerializedName("properties")
    var properties: List<SKUProperty> = emptyList(),
    @SerializedName("create_time")
    var createTime: Long? = null,
) : Parcelable, Serializable {
    class SKUCreator : Parcelable.Creator<SKU> {
        override fun createFromParcel(parcel: Parcel): SKU {
            // The two ids are read with !!, which throws if a null string arrives. writeToParcel
            // writes them from non-null fields.
            return SKU(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else (Price.CREATOR.createFromParcel(parcel)),
                (0 until parcel.readInt()).map { Price.CREATOR.createFromParcel(parcel) },
                (0 until parcel.readInt()).map { WarehouseQuantity.CREATOR.createFromParcel(parcel) },
                (0 until parcel.readInt()).map { SKUProperty.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else (parcel.readLong()),
            )
        }
        override fun newArray(size: Int): Array<out SKU?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SKU> = SKUCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sellerSku)
        val basePrice = this.basePrice
        // A 0 flag makes the reader skip Price parsing and yield null, while 1 means a Price
        // follows.
        if (basePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            basePrice.writeToParcel(parcel, flags)
        }
        val regionPrices = this.regionPrices
        parcel.writeInt(regionPrices.size)
        regionPrices.forEach { it.writeToParcel(parcel, flags) }
        val quantities = this.quantities
        parcel.writeInt(quantities.size)
        quantities.forEach { it.writeToParcel(parcel, flags) }
        val properties = this.properties
        parcel.writeInt(properties.size)
        properties.forEach { it.writeToParcel(parcel, flags) }
        val createTime = this.createTime
        // For example, a createTime of 1700 writes int 1 and then long 1700. A null writes only
        // int 0, so the reader consumes no long.
        if (createTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        }
    }
}
