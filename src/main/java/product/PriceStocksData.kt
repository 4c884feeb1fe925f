/*
 * Pairs a SKU id with an optional warehouse quantity and an optional price, so it can be mapped
 * from JSON through Gson keys and written to an Android Parcel. writeToParcel and the nested
 * creator share one field order: the id string first, then each nullable object behind an int
 * presence flag.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import product.data.Price
import product.data.WarehouseQuantity
import com.google.gson.annotations.SerializedName

data class PriceStocksData(
    @SerializedName("sku_id")
    val skuId: String = "",
    @SerializedName("quantity")
    val quantity: WarehouseQuantity? = null,
    @SerializedName("price")
    val price: Price? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(skuId)
        // A null quantity writes only 0; otherwise 1 is followed by the object's own parcel data.
        if (quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            quantity.writeToParcel(out, flags)
        }
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            price.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceStocksData> = PriceStocksCreator()
    }

    class PriceStocksCreator : Parcelable.Creator<PriceStocksData> {
        override fun createFromParcel(parcel: Parcel): PriceStocksData {
            val skuId = parcel.readString()!!
            // Any nonzero flag means an object follows, so these reads must stay in step with the
            // flags written above.
            val quantity = if (parcel.readInt() == 0) {
                null
            } else {
                WarehouseQuantity.CREATOR.createFromParcel(parcel)
            }
            val price = if (parcel.readInt() == 0) {
                null
            } else {
                Price.CREATOR.createFromParcel(parcel)
            }
            return PriceStocksData(
                skuId,
                quantity,
                price
            )
        }

        /**
         * Supplies an empty array of the requested size for parcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<PriceStocksData?> {
            return arrayOfNulls(size)
        }
    }

}
