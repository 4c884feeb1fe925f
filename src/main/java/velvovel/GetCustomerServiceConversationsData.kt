/*
 * Holds one page of customer-service conversations: the page number, the size and total counts as
 * Longs, and the CustomerServiceConversationInfo entries, all keyed for Gson. writeToParcel stores
 * the three Longs, then the number of entries, then each entry through its own writeToParcel.
 * createFromParcel reads them back in that order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCustomerServiceConversationsData(
    @SerializedName("page")
    private val page: Long = 0,
    @SerializedName("size")
    private val size: Long = 0,
    @SerializedName("total")
    private val total: Long = 0,
    @SerializedName("conversationInfoList")
    private val conversationInfoList: List<CustomerServiceConversationInfo> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(page)
        out.writeLong(size)
        out.writeLong(total)
        // The entry count is the list's own length written as an Int, separate from the size
        // field. For page 2, size 20, total 45 and 5 entries, the parcel holds 2, 20, 45, 5, then
        // five records.
        out.writeInt(conversationInfoList.size)
        conversationInfoList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<GetCustomerServiceConversationsData> {
        override fun createFromParcel(parcel: Parcel): GetCustomerServiceConversationsData {
            val page = parcel.readLong()
            val size = parcel.readLong()
            val total = parcel.readLong()
            val conversationInfoList = mutableListOf<CustomerServiceConversationInfo>()
            // This count is read right after the three Longs, where writeToParcel placed it.
            val cnt = parcel.readInt()
            for (i in 0 until cnt) {
                conversationInfoList.add(CustomerServiceConversationInfo.CREATOR.createFromParcel(parcel))
            }
            return GetCustomerServiceConversationsData(page, size, total, conversationInfoList)
        }

        override fun newArray(size: Int): Array<GetCustomerServiceConversationsData?> {
            return arrayOfNulls(size)
        }

    }
}
