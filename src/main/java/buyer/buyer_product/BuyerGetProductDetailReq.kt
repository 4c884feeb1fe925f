/*
 * Carries the product id for a buyer product-detail request. Gson maps it to the JSON key
 * "productId", and as a Parcel it is stored as that one string.
 */
package buyer.buyer_product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 买手获取商品详情请求
 */
data class BuyerGetProductDetailReq(
	@SerializedName("productId")
	val productId: String = ""
) : Parcelable, Serializable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(productId)
	}

	companion object CREATOR : Parcelable.Creator<BuyerGetProductDetailReq> {
		override fun createFromParcel(parcel: Parcel): BuyerGetProductDetailReq {
			// Reads back the single string written by writeToParcel. The !! throws if the parcel
			// holds a null string at that position.
			return BuyerGetProductDetailReq(
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<BuyerGetProductDetailReq?> {
			return arrayOfNulls(size)
		}
	}
}
