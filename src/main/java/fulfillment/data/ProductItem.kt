/*
 * Describes one product line: image, description, quantity, currency, prices, SKU, variation and
 * order details, mapped from JSON by the Gson keys. It can be passed as a Parcel or through Java
 * serialization. In the parcel layout, a presence int for the image and the image's own data when
 * present come first. Description, quantity and currency follow, then seven nullable strings in
 * declaration order, and the private constructor must consume exactly this sequence.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductItem(
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("product_desc")
    val productDesc: String = "",
    @SerializedName("qty")
    val qty: Int = 0,
    @SerializedName("currency")
    val currency: String = "",
    @SerializedName("sku_id")
    val skuId: String? = null,
    @SerializedName("sales_price")
    val salesPrice: String? = null,
    @SerializedName("paid_price")
    val paidPrice: String? = null,
    @SerializedName("variation")
    val variation: String? = null,
    @SerializedName("order_number")
    val orderNumber: String? = null,
    @SerializedName("sku_name")
    val skuName: String? = null,
    @SerializedName("product_name")
    val productName: String? = null
):Parcelable, Serializable {
    /**
     * Description and currency are asserted non-null because writeToParcel always writes them,
     * while the seven optional strings are read plainly and come back null whenever null was
     * written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.run {
            // A zero marker means no image data follows, so nothing more is consumed; any other
            // value hands the parcel to the image creator to read its fields.
            if (readInt() == 0) null else Image.CREATOR.createFromParcel(this)
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // presence marker, followed by the image only when present
            if (image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                image.writeToParcel(parcel, flags)
            }
            writeString(productDesc)
            writeInt(qty)
            writeString(currency)
            writeString(skuId)
            writeString(salesPrice)
            writeString(paidPrice)
            writeString(variation)
            writeString(orderNumber)
            writeString(skuName)
            writeString(productName)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductItem> {
        override fun createFromParcel(parcel: Parcel): ProductItem {
            return ProductItem(parcel)
        }

        override fun newArray(size: Int): Array<ProductItem?> {
            return arrayOfNulls(size)
        }
    }

}
