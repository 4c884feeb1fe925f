/*
 * Holds one product's display data, filled from JSON under the Gson field names and passed between
 * Android components as a Parcel or through Java serialization. writeToParcel and
 * CREATOR.createFromParcel are a pair: the reader must consume the same values in the same order
 * and with the same types, so any new field goes into both at the same position.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductInfo(
    @SerializedName("img") val img: String = "",
    @SerializedName("productName") val productName: String = "",
    @SerializedName("sellNum") val sellNum: Long = 0,
    @SerializedName("status") val status: Long = 0,
    @SerializedName("isAvailable") val isAvailable: Boolean = false,
    @SerializedName("skuMinPriceDesc") val skuMinPriceDesc: String = "",
    @SerializedName("skuMaxPriceDesc") val skuMaxPriceDesc: String = "",
    @SerializedName("frontedUrl") val frontedUrl: String = "",
    @SerializedName("backendUrl") val backendUrl: String = "",
    @SerializedName("sellerAppUrl") val sellerAppUrl: String? = null,
): Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(img)
        out.writeString(productName)
        out.writeLong(sellNum)
        out.writeLong(status)
        // The flag is stored as an int, with true written as 1 and false as 0, and the reader maps
        // any non-zero value back to true.
        out.writeInt(if (isAvailable) 1 else 0)
        out.writeString(skuMinPriceDesc)
        out.writeString(skuMaxPriceDesc)
        out.writeString(frontedUrl)
        out.writeString(backendUrl)
        out.writeString(sellerAppUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> = object : Parcelable.Creator<ProductInfo> {
            // The first nine strings are unwrapped with !! because their properties are
            // non-nullable, so the writer always wrote a value for them; only sellerAppUrl may
            // come back null.
            override fun createFromParcel(parcel: Parcel): ProductInfo = ProductInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
            override fun newArray(size: Int): Array<ProductInfo?> = arrayOfNulls(size)
        }
    }
}
