/*
 * Carries customer-service figures (customerServiceCreateTime, customerServiceConversationCount,
 * shopCustomerServiceCount), a canSendJalsaVan flag and a string-to-string custom config for
 * parceling between Android components. The two non-null Longs are written raw. The nullable
 * Boolean and the nullable Long each get an Int presence flag, and the map is written as its size
 * followed by alternating keys and values. JalsaVanInfoRespDataCreator passes named arguments in
 * declaration order, and Kotlin evaluates them left to right, so the reads follow the write order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class GetJalsaVanInfoRespData(
    // 客服创建时间
    @SerializedName("customer_service_create_time")
    val customerServiceCreateTime: Long = 0,
    // 累计处理会话量
    @SerializedName("customer_service_conversation_count")
    val customerServiceConversationCount: Long = 0,
    // 是否可以发送 JalsaVan
    @SerializedName("can_send_feel_good")
    val canSendJalsaVan: Boolean? = null,

    // 商家客服数量
    @SerializedName("shop_customer_service_count")
    val shopCustomerServiceCount: Long? = null,

    // 自定义配置项
    @SerializedName("custom_config")
    val customConfig: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(customerServiceCreateTime)
        parcel.writeLong(customerServiceConversationCount)
        // Parcel has no nullable Boolean, so the value becomes 0 or 1 after a presence flag; false
        // writes 1, 0, which reads back as flag 1, then 0 != 0, giving false.
        if (canSendJalsaVan == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canSendJalsaVan) 1 else 0)
        }
        if (shopCustomerServiceCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(shopCustomerServiceCount)
        }
        parcel.writeInt(customConfig.size)
        customConfig.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    class JalsaVanInfoRespDataCreator : Parcelable.Creator<GetJalsaVanInfoRespData> {
        override fun createFromParcel(parcel: Parcel): GetJalsaVanInfoRespData =
            GetJalsaVanInfoRespData(
                customerServiceCreateTime = parcel.readLong(),
                customerServiceConversationCount = parcel.readLong(),
                canSendJalsaVan = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                shopCustomerServiceCount = if (parcel.readInt() == 0) null else parcel.readLong(),
                customConfig = mutableMapOf<String?, String?>().apply {
                    repeat(parcel.readInt()) {
                        // The key is read before the value, matching the key-then-value order of
                        // the writer; a size of 0 yields an empty map.
                        this[parcel.readString()] = parcel.readString()
                    }
                } as Map<String, String>
            )

        override fun newArray(size: Int): Array<GetJalsaVanInfoRespData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = JalsaVanInfoRespDataCreator() as Parcelable.Creator<GetJalsaVanInfoRespData>
    }
}
