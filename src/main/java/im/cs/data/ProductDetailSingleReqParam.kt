/*
 * Request for a single product, wrapping one ProductDetailReqParamItem under the JSON key
 * "product".
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductDetailSingleReqParam(
    @SerializedName("product")
    val product: ProductDetailReqParamItem
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // No count or marker is written, only the item's own three strings, so
            // createFromParcel reads exactly one item back; the constructor requires product
            // because it has no default value.
            product.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailSingleReqParam> {
        override fun createFromParcel(parcel: Parcel): ProductDetailSingleReqParam = with(parcel) {
            ProductDetailSingleReqParam(
                product = ProductDetailReqParamItem.createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<ProductDetailSingleReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
