/*
 * Holds a customer-service info response, Gson-mapped via @SerializedName, that can move through
 * Android Parcels or Java serialization. writeToParcel writes two longs and then two nullable
 * fields, each with an int presence flag. It then writes the customConfig map as an entry count
 * followed by alternating key and value strings. CREATOR.createFromParcel reads the same sequence
 * back, so the two must stay in the same order.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetJalsaVanInfoResp(
    @SerializedName("customerServiceCreateTime")
    val customerServiceCreateTime: Long = 0,
    @SerializedName("customerServiceConversationCount")
    val customerServiceConversationCount: Long = 0,
    @SerializedName("canSendJalsaVan")
    val canSendJalsaVan: Boolean? = null,
    @SerializedName("shopCustomerServiceCount")
    val shopCustomerServiceCount: Long? = null,
    @SerializedName("customConfig")
    val customConfig: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RealSellerGetJalsaVanInfoResp> {
            override fun createFromParcel(parcel: Parcel) = RealSellerGetJalsaVanInfoResp(
                customerServiceCreateTime = parcel.readLong(),
                customerServiceConversationCount = parcel.readLong(),
                canSendJalsaVan = parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
                shopCustomerServiceCount = parcel.readInt().let { if (it != 0) parcel.readLong() else null },
                customConfig = run {
                    // The count comes first, so the loop knows how many pairs to read. For
                    // example, {"a":"1","b":"2"} was written as 2,"a","1","b","2", and the loop
                    // runs twice.
                    val size = parcel.readInt()
                    // Entries are kept exactly as read, including null keys or values
                    val map = LinkedHashMap<String?, String?>(size)
                    // LinkedHashMap keeps the written entry order. If the parcel held a key twice,
                    // the later value would replace the earlier one.
                    repeat(size) {
                        map[parcel.readString()] = parcel.readString()
                    }
                    // The cast changes only the static type; entries are neither checked nor
                    // copied.
                    @Suppress("UNCHECKED_CAST")
                    map as Map<String, String>
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<RealSellerGetJalsaVanInfoResp?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(customerServiceCreateTime)
        dest.writeLong(customerServiceConversationCount)
        // true writes 1,1, false writes 1,0, and null writes only 0.
        canSendJalsaVan?.let { dest.writeInt(1); dest.writeInt(if (it) 1 else 0) } ?: dest.writeInt(0)
        shopCustomerServiceCount?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        // An empty map writes just 0 and no strings, which the reader turns back into an empty
        // map.
        dest.writeInt(customConfig.size)
        customConfig.entries.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }
}
