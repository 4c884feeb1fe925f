/*
 * Wraps the product-detail reply: a code, a message and an optional payload, filled by Gson from
 * JSON and copied between components as a Parcel. writeToParcel and createFromParcel must keep the
 * same order: code, message, a presence flag, then the payload's own fields.
 */
package buyer.buyer_product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 买手获取商品详情返回
 */
data class BuyerGetProductDetailResp(
	@SerializedName("code")
	val code: Int = 0,
	@SerializedName("message")
	val message: String = "",
	@SerializedName("data")
	val data: RealBuyerGetProductDetailResp? = null
) : Parcelable, Serializable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(code)
		parcel.writeString(message)
		// A 0/1 flag records whether the payload follows. A null payload costs just one int, and
		// the flag tells the reader whether to parse further.
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			data.writeToParcel(parcel, flags)
		}
	}

	companion object CREATOR : Parcelable.Creator<BuyerGetProductDetailResp> {
		override fun createFromParcel(parcel: Parcel): BuyerGetProductDetailResp {
			return BuyerGetProductDetailResp(
				parcel.readInt(),
				parcel.readString()!!,
				if (parcel.readInt() == 0) null else RealBuyerGetProductDetailResp.CREATOR.createFromParcel(
					parcel
				)
			)
		}

		override fun newArray(size: Int): Array<BuyerGetProductDetailResp?> {
			return arrayOfNulls(size)
		}
	}
}
