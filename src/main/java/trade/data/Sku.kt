/*
 * Holds one order line's product and SKU names, quantity, image, unit and total prices, two
 * optional status codes and optional IDs, read from JSON through the Gson names and passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order and
 * SkuCreator.createFromParcel reads them back in exactly that order, so any field added, removed
 * or reordered must change both together. Each nullable Int is stored as a presence flag followed
 * by the value.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Sku(
    @SerializedName("product_name")
    private val productName: String,
    @SerializedName("sku_name")
    private val skuName: String,
    @SerializedName("quantity")
    private val quantity: Int,
    @SerializedName("product_image")
    private val productImage: Image,
    @SerializedName("unit_price")
    private val unitPrice: Price,
    @SerializedName("total_price")
    private val totalPrice: Price,
    @SerializedName("sku_reverse_status")
    private val skuReverseStatus: Int?,
    @SerializedName("sku_fulfillment_failed_status")
    private val skuFulfillmentFailedStatus: Int?,
    @SerializedName("sku_id")
    private val skuId: String?,
    @SerializedName("seller_sku_name")
    private val sellerSkuName: String?
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productName)
        out.writeString(skuName)
        out.writeInt(quantity)
        // Image and Price write their own fields directly into this parcel, with no class header,
        // so createFromParcel must rebuild them through their CREATORs at the same position.
        productImage.writeToParcel(out, flags)
        unitPrice.writeToParcel(out, flags)
        totalPrice.writeToParcel(out, flags)
        // Presence flag for a nullable Int: a status of 3 writes 1 then 3, while null writes only
        // 0, so the reader checks the flag before reading a value.
        if (skuReverseStatus != null) {
            out.writeInt(1)
            out.writeInt(skuReverseStatus)
        } else {
            out.writeInt(0)
        }

        if (skuFulfillmentFailedStatus != null) {
            out.writeInt(1)
            out.writeInt(skuFulfillmentFailedStatus)
        } else {
            out.writeInt(0)
        }

        // writeString accepts null, so these optional strings need no separate flag.
        out.writeString(skuId)
        out.writeString(sellerSkuName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sku> = SkuCreator()
    }

    class SkuCreator : Parcelable.Creator<Sku> {
        override fun newArray(size: Int): Array<Sku?> {
            return arrayOfNulls(size)
        }

        /**
         * The two names are non-null here, so the !! on the first two reads holds for parcels
         * written by writeToParcel above.
         */
        override fun createFromParcel(parcel: Parcel): Sku {
            return Sku(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                Image.CREATOR.createFromParcel(parcel),
                Price.CREATOR.createFromParcel(parcel),
                Price.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }
    }
}
