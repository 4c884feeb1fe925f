/*
 * Describes an edit to one SKU: an optional change in quantity, an optional sale price and an
 * optional warehouse id, mapped from snake_case JSON keys and written to an Android Parcel. The
 * write and read paths use the same field order, so a change to one must be matched in the other.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PriceStocksEditData(
    @SerializedName("sku_id")
    val skuId: String = "",
    @SerializedName("quantity_variation")
    val quantityVariation: Int? = null,
    @SerializedName("sale_price")
    val salePrice: String? = null,
    @SerializedName("warehouse_id")
    val warehouseId: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(skuId)
        // An Int has no null form in a Parcel, so a flag comes first: null writes 0, while a
        // variation of -3 writes 1 then -3.
        if (quantityVariation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quantityVariation)
        }
        // These nullable strings need no flag because writeString and readString carry null
        // themselves.
        out.writeString(salePrice)
        out.writeString(warehouseId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceStocksEditData> = PriceStocksEditCreator()
    }

    class PriceStocksEditCreator : Parcelable.Creator<PriceStocksEditData> {
        override fun createFromParcel(parcel: Parcel): PriceStocksEditData {
            val skuId = parcel.readString()!!

            val quantityVariation = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val salePrice = parcel.readString()
            val warehouseId = parcel.readString()

            return PriceStocksEditData(
                skuId,
                quantityVariation,
                salePrice,
                warehouseId
            )
        }

        override fun newArray(size: Int): Array<PriceStocksEditData?> {
            return arrayOfNulls(size)
        }
    }

}
