/*
 * Names one product to fetch by shop id and product id, with an optional front-end URL. Gson maps
 * the fields to snake_case keys. The three strings are parcelled in a fixed order, and
 * createFromParcel reads them back in that same order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductDetailReqParamItem(
    @SerializedName("shop_id")
    val shopId: String = "",
    @SerializedName("product_id")
    val productId: String = "",
    @SerializedName("fronted_url")
    val frontedUrl: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this.writeString(shopId)
            this.writeString(productId)
            // frontedUrl may be null: writeString records that, and the reader keeps it nullable
            // instead of asserting non-null as it does for the two ids.
            this.writeString(frontedUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailReqParamItem> {
        override fun createFromParcel(parcel: Parcel): ProductDetailReqParamItem = with(parcel) {
            ProductDetailReqParamItem(
                shopId = this.readString()!!,
                productId = this.readString()!!,
                frontedUrl = this.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductDetailReqParamItem?> {
            return arrayOfNulls(size)
        }
    }
}
