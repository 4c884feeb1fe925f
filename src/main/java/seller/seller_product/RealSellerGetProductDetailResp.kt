/*
 * Holds an optional ProductInfo under the JSON key "data" so Gson can fill it from a response and
 * Android can pass it between components in a Parcel. The parcel layout is an int flag, 0 for null
 * and 1 for present, followed by the ProductInfo's own fields only when the flag is 1.
 */
package seller.seller_product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import product.ProductInfo
import com.google.gson.annotations.SerializedName

data class RealSellerGetProductDetailResp(
    @SerializedName("data")
    private val data: ProductInfo? = null
) : Serializable,Parcelable {
    /**
     * Any nonzero flag makes ProductInfo.CREATOR consume the bytes that follow, so this read order
     * must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ProductInfo.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes itself into the same parcel right after the flag, and does
            // not add its own length prefix.
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RealSellerGetProductDetailResp> {
            override fun createFromParcel(parcel: Parcel): RealSellerGetProductDetailResp {
                return RealSellerGetProductDetailResp(parcel)
            }

            override fun newArray(size: Int): Array<RealSellerGetProductDetailResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
