/*
 * Holds one product's listing data, such as name, sales count, availability, price-range text and
 * related links, which Gson maps from snake_case JSON keys. The object can move through Parcel or
 * Java serialization. Some properties are public and the rest private, but equals, hashCode,
 * toString and the parcel methods all cover all thirteen. writeToParcel and ProductInfoCreator
 * share a positional layout of strings, two longs and an int, so any change to one must be made in
 * the same position in the other.
 */
package im.cs.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ProductInfo(
    @SerializedName("product_id")
    private val productId: String = "",
    @SerializedName("img")
    val img: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("sell_num")
    val sellNum: Long = 0,
    @SerializedName("status")
    private val status: Long = 0,
    @SerializedName("is_available")
    val isAvailable: Boolean = false,
    @SerializedName("sku_min_price_desc")
    val skuMinPriceDesc: String = "",
    @SerializedName("sku_max_price_desc")
    val skuMaxPriceDesc: String = "",
    @SerializedName("fronted_url")
    private val frontedUrl: String = "",
    @SerializedName("backend_url")
    private val backendUrl: String = "",
    @SerializedName("seller_app_url")
    val sellerAppUrl: String? = null,
    @SerializedName("available_price_desc")
    private val availablePriceDesc: String? = null,
    @SerializedName("original_price_desc")
    private val originalPriceDesc: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> = ProductInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductInfo) return false

        if (productId != other.productId) return false
        if (img != other.img) return false
        if (productName != other.productName) return false
        if (sellNum != other.sellNum) return false
        if (status != other.status) return false
        if (isAvailable != other.isAvailable) return false
        if (skuMinPriceDesc != other.skuMinPriceDesc) return false
        if (skuMaxPriceDesc != other.skuMaxPriceDesc) return false
        if (frontedUrl != other.frontedUrl) return false
        if (backendUrl != other.backendUrl) return false
        if (sellerAppUrl != other.sellerAppUrl) return false
        if (availablePriceDesc != other.availablePriceDesc) return false
        if (originalPriceDesc != other.originalPriceDesc) return false

        return true
    }

    /**
     * Each Long hashes by folding its upper and lower 32 bits together, so a sellNum of 5
     * contributes 5 while large values still mix both halves. The boolean contributes 1 for true
     * and 0 for false.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + img.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + sellNum.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + (if (isAvailable) 1 else 0)
        result = 31 * result + skuMinPriceDesc.hashCode()
        result = 31 * result + skuMaxPriceDesc.hashCode()
        result = 31 * result + frontedUrl.hashCode()
        result = 31 * result + backendUrl.hashCode()
        result = 31 * result + (sellerAppUrl?.hashCode() ?: 0)
        result = 31 * result + (availablePriceDesc?.hashCode() ?: 0)
        result = 31 * result + (originalPriceDesc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductInfo(" +
                "productId=$productId, " +
                "img=$img, " +
                "productName=$productName, " +
                "sellNum=$sellNum, " +
                "status=$status, " +
                "isAvailable=$isAvailable, " +
                "skuMinPriceDesc=$skuMinPriceDesc, " +
                "skuMaxPriceDesc=$skuMaxPriceDesc, " +
                "frontedUrl=$frontedUrl, " +
                "backendUrl=$backendUrl, " +
                "sellerAppUrl=$sellerAppUrl, " +
                "availablePriceDesc=$availablePriceDesc, " +
                "originalPriceDesc=$originalPriceDesc)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(img)
        parcel.writeString(productName)
        // sellNum and status are written as full 64-bit longs, so no value is truncated on the way
        // through the parcel.
        parcel.writeLong(sellNum)
        parcel.writeLong(status)
        // isAvailable travels as an int, with 1 for true and 0 for false.
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeString(skuMinPriceDesc)
        parcel.writeString(skuMaxPriceDesc)
        parcel.writeString(frontedUrl)
        parcel.writeString(backendUrl)
        // The last three strings may be null. writeString records null distinctly, so readString
        // returns null rather than an empty string.
        parcel.writeString(sellerAppUrl)
        parcel.writeString(availablePriceDesc)
        parcel.writeString(originalPriceDesc)
    }

    class ProductInfoCreator : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            // Reads in the same order as writeToParcel. The seven non-null strings use !!, so a
            // parcel carrying null in any of those slots throws NullPointerException. isAvailable
            // is true for any non-zero int, so only 0 reads back as false.
            return ProductInfo(
                productId = parcel.readString()!!,
                img = parcel.readString()!!,
                productName = parcel.readString()!!,
                sellNum = parcel.readLong(),
                status = parcel.readLong(),
                isAvailable = parcel.readInt() != 0,
                skuMinPriceDesc = parcel.readString()!!,
                skuMaxPriceDesc = parcel.readString()!!,
                frontedUrl = parcel.readString()!!,
                backendUrl = parcel.readString()!!,
                sellerAppUrl = parcel.readString(),
                availablePriceDesc = parcel.readString(),
                originalPriceDesc = parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills when it reads
         * a typed array of this class.
         */
        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
