/*
 * Wraps one required ProductInfo, decoded from the JSON "data" key and parcelled by delegating
 * wholly to ProductInfo. No flag or length is written, so the Parcel holds only ProductInfo's own
 * layout, and the constructor hands the parcel straight to ProductInfo's creator.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.product.ProductInfo
import java.io.Serializable

data class GetProductDetailRespData(
    @SerializedName("data")
    val data: ProductInfo
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(ProductInfo.CREATOR.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetProductDetailRespData> {
        override fun createFromParcel(parcel: Parcel): GetProductDetailRespData {
            return GetProductDetailRespData(parcel)
        }

        override fun newArray(size: Int): Array<GetProductDetailRespData?> {
            return arrayOfNulls(size)
        }
    }
}
