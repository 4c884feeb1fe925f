/*
 * Bundles a shop config, a customer service config and an optional chat-slot flag from a Gson
 * response, and carries them through a Parcel. Each of the three fields is written as a presence
 * int, 0 for null and 1 otherwise, followed by its data only when present; the creator reads the
 * same sequence in the same order.
 */
package seller.seller_app

import android.os.Parcel
import android.os.Parcelable
import customer_service.GetCustomerServiceConfigItem
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import shop.ShopConfig

data class RealSellerGetShopAndCustomerServiceConfigResp(
	@field:SerializedName("shopConfig")
	private val shopConfig: ShopConfig? = null,

	@field:SerializedName("customerServiceConfig")
	private val customerServiceConfig: GetCustomerServiceConfigItem? = null,

	@field:SerializedName("isEnableShowChatSlot")
	private val isEnableShowChatSlot: Boolean? = null,
): Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		if (shopConfig == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			shopConfig.writeToParcel(out, flags)
		}
		if (customerServiceConfig == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			customerServiceConfig.writeToParcel(out, flags)
		}
		// The nullable Boolean takes two ints: presence, then the value as 1 or 0, so true writes
		// 1,1, false writes 1,0 and null writes only 0.
		if (isEnableShowChatSlot == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(if (isEnableShowChatSlot) 1 else 0)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RealSellerGetShopAndCustomerServiceConfigResp> = RealSellerGetShopAndCustomerServiceConfigRespCreator()
	}

	class RealSellerGetShopAndCustomerServiceConfigRespCreator : Parcelable.Creator<RealSellerGetShopAndCustomerServiceConfigResp> {
		override fun createFromParcel(parcel: Parcel): RealSellerGetShopAndCustomerServiceConfigResp {
			// Each readInt here consumes the presence flag before the matching field's data.
			return RealSellerGetShopAndCustomerServiceConfigResp(
				if (parcel.readInt() == 0) null else ShopConfig.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else GetCustomerServiceConfigItem.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
			)
		}

		override fun newArray(size: Int): Array<RealSellerGetShopAndCustomerServiceConfigResp?> {
			return arrayOfNulls(size)
		}
	}
}
