/*
 * Holds one product's display data as parsed by Gson, with each property bound to a snake_case
 * JSON key. A missing key falls back to an empty string, false, 0 or null. A Parcel carries no
 * field names, so writeToParcel and CREATOR.createFromParcel must visit the fields in exactly the
 * same order. The wrapper classes in this package call both methods directly to embed products
 * inside their own parcels.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductDetail(
    @SerializedName("product_id")
    val productId: String = "",
    @SerializedName("img")
    val img: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("sell_num")
    val sellNum: String = "",
    @SerializedName("sell_num_desc")
    val sellNumDesc: String = "",
    @SerializedName("is_available")
    val isAvailable: Boolean = false,
    @SerializedName("is_available_desc")
    val isAvailableDesc: String = "",
    @SerializedName("sku_min_price_desc")
    val skuMinPriceDesc: String = "",
    @SerializedName("sku_max_price_desc")
    val skuMaxPriceDesc: String = "",
    @SerializedName("fronted_url")
    val frontedUrl: String = "",
    @SerializedName("backend_url")
    val backendUrl: String = "",
    @SerializedName("seller_app_url")
    val sellerAppUrl: String? = null,
    @SerializedName("status")
    val status: Long = 0L,
    @SerializedName("status_desc")
    val statusDesc: String = "",
    @SerializedName("available_price_desc")
    val availablePriceDesc: String? = null,
    @SerializedName("original_price_desc")
    val originalPriceDesc: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the parcel layout: adding, removing or reordering a field needs the
     * same change in createFromParcel, or every later value is read from the wrong slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(productId)
            writeString(img)
            writeString(productName)
            writeString(sellNum)
            writeString(sellNumDesc)
            // Parcel has no Boolean write here, so the flag is stored as an int, 1 for true and 0
            // for false; the reader treats any non-zero value as true.
            writeInt(if (isAvailable) 1 else 0)
            writeString(isAvailableDesc)
            writeString(skuMinPriceDesc)
            writeString(skuMaxPriceDesc)
            writeString(frontedUrl)
            writeString(backendUrl)
            // sellerAppUrl, availablePriceDesc and originalPriceDesc are nullable; writeString
            // records a null and readString returns it, so the reader takes these three without a
            // non-null assertion.
            writeString(sellerAppUrl)
            // status sits as a long between two strings, so the reader must call readLong at
            // exactly this position.
            writeLong(status)
            writeString(statusDesc)
            writeString(availablePriceDesc)
            writeString(originalPriceDesc)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductDetail> {
        override fun createFromParcel(parcel: Parcel): ProductDetail = with(parcel) {
            // The !! on the non-nullable string fields throws if the parcel holds null at that
            // slot, which the matching writeToParcel never writes for those fields.
            ProductDetail(
                productId = this.readString()!!,
                img = this.readString()!!,
                productName = this.readString()!!,
                sellNum = this.readString()!!,
                sellNumDesc = this.readString()!!,
                isAvailable = this.readInt() != 0,
                isAvailableDesc = this.readString()!!,
                skuMinPriceDesc = this.readString()!!,
                skuMaxPriceDesc = this.readString()!!,
                frontedUrl = this.readString()!!,
                backendUrl = this.readString()!!,
                sellerAppUrl = this.readString(),
                status = this.readLong(),
                statusDesc = this.readString()!!,
                availablePriceDesc = this.readString(),
                originalPriceDesc = this.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductDetail?> {
            return arrayOfNulls(size)
        }
    }
}
