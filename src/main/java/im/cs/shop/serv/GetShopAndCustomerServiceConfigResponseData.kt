/*
 * Combines an optional shop configuration, an optional customer service configuration and an
 * optional chat-slot display switch, mapped from JSON by Gson names and sent between Android
 * components as a Parcel. Every field is written as an Int presence flag followed by its value
 * only when present. The constructor reads the three fields back in that same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.CustomerServiceConfig
import im.cs.data.ShopConfig
import java.io.Serializable

data class GetShopAndCustomerServiceConfigResponseData(
    @SerializedName("shop_config")
    val shopConfig: ShopConfig? = null,
    @SerializedName("customer_service_config")
    val customerServiceConfig: CustomerServiceConfig? = null,
    @SerializedName("is_enable_show_chat_slot")
    val isEnableShowChatSlot: Boolean? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                ShopConfig.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                CustomerServiceConfig.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt() != 0
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shopConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shopConfig.writeToParcel(parcel, flags)
        }

        if (customerServiceConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerServiceConfig.writeToParcel(parcel, flags)
        }

        // Checking for null first lets the smart cast treat isEnableShowChatSlot as a plain
        // Boolean in the else branch.
        if (isEnableShowChatSlot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnableShowChatSlot) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetShopAndCustomerServiceConfigResponseData> {
        override fun createFromParcel(parcel: Parcel): GetShopAndCustomerServiceConfigResponseData {
            return GetShopAndCustomerServiceConfigResponseData(parcel)
        }

        override fun newArray(size: Int): Array<GetShopAndCustomerServiceConfigResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
