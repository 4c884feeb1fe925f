/*
 * Request asking whether a conversation can be started between a buyer and a shop, optionally tied
 * to an order. Gson maps it to snake_case keys, and the Parcel pair keeps the three fields in a
 * fixed order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 判断是否能发起会话的请求
 */
data class CanConversationRequest(
    /** 买家im id */
    @SerializedName("im_buyer_id")
    val imBuyerId: String = "",
    /** 店铺im id */
    @SerializedName("im_shop_id")
    val imShopId: String = "",
    /** 订单id */
    @SerializedName("order_id")
    val orderId: String? = null
) : Parcelable, Serializable {
    /**
     * The two ids are asserted non-null while orderId may come back null, matching the declared
     * nullability of each field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imBuyerId)
        parcel.writeString(imShopId)
        parcel.writeString(orderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CanConversationRequest> {
        override fun createFromParcel(parcel: Parcel): CanConversationRequest {
            return CanConversationRequest(parcel)
        }

        override fun newArray(size: Int): Array<CanConversationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
