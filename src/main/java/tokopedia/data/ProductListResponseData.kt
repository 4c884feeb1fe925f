/*
 * Wraps a product list response made of a shop id, an optional id string, a list of product
 * groupings and an optional total count. The parcel layout is ttsShopId, pidToko, the product
 * count with each ProductListProductData written in turn, and finally a presence-flagged total
 * count, and createFromParcel consumes these in exactly that order.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductListResponseData(
    @SerializedName("tts_shop_id")
    val ttsShopId: String = "",

    @SerializedName("pid_toko")
    val pidToko: String? = null,

    @SerializedName("product")
    val product: List<ProductListProductData> = emptyList(),

    @SerializedName("total_product_count")
    val totalProductCount: Int? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ttsShopId)
        parcel.writeString(pidToko)
        parcel.writeInt(product.size)
        product.forEach { productData ->
            productData.writeToParcel(parcel, flags)
        }
        // A totalProductCount of 0 writes 1,0 while null writes a single 0, which keeps zero
        // distinct from missing.
        if (totalProductCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalProductCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListResponseData> {
        override fun createFromParcel(parcel: Parcel): ProductListResponseData {
            return ProductListResponseData(
                parcel.readString()!!,
                parcel.readString(),
                mutableListOf<ProductListProductData>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(ProductListProductData.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProductListResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
