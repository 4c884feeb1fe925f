/*
 * Request body listing products to look up, which Gson serializes under the key "products". It is
 * parcelled as a count followed by each ProductDetailReqParamItem in order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductDetailReqParam(
    @SerializedName("products")
    val products: List<ProductDetailReqParamItem> = listOf(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // createFromParcel reads this count first and rebuilds that many items; a count of 2
            // gives two calls to ProductDetailReqParamItem.createFromParcel, and an empty list
            // round-trips as 0.
            this.writeInt(products.size)
            products.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailReqParam> {
        override fun createFromParcel(parcel: Parcel): ProductDetailReqParam {
            return with(parcel) {
                ProductDetailReqParam(
                    products = (0 until this.readInt()).map { _ ->
                        ProductDetailReqParamItem.createFromParcel(this)
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<ProductDetailReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
