/*
 * Holds the inner payload of the product-detail reply, an optional ProductInfo under the JSON key
 * "data". Its parcel form is a presence flag followed, when the flag is set, by ProductInfo's own
 * fields.
 */
package buyer.buyer_product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import product.ProductInfo
import com.google.gson.annotations.SerializedName

/**
 * 买手获取商品详情返回的实际数据
 */
data class RealBuyerGetProductDetailResp(
	@SerializedName("data")
	val data: ProductInfo? = null
) : Parcelable, Serializable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			data.writeToParcel(parcel, flags)
		}
	}

	companion object CREATOR :
		Parcelable.Creator<RealBuyerGetProductDetailResp> {
		override fun createFromParcel(parcel: Parcel): RealBuyerGetProductDetailResp {
			// A flag of 0 yields null. Any other value hands the rest of the parcel to
			// ProductInfo.CREATOR, so nothing may be written between the flag and ProductInfo's
			// fields.
			return RealBuyerGetProductDetailResp(
				if (parcel.readInt() == 0) null else ProductInfo.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<RealBuyerGetProductDetailResp?> {
			return arrayOfNulls(size)
		}
	}
}
