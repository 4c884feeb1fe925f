/*
 * Holds the paging and option settings for a conversation-list request, all optional, so a missing
 * value stays null instead of taking a default. Each field goes into a Parcel as an int presence
 * flag (0 absent, 1 present) and then its value. createFromParcel reads them back in the same
 * order: limit, cursor, messageNum, isNeedUnReadCount, isNeedBlockInfo.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetUserConversationsReq(
    @SerializedName("limit")
    private val limit: Long? = null,
    @SerializedName("cursor")
    private val cursor: Long? = null,
    @SerializedName("messageNum")
    private val messageNum: Long? = null,
    @SerializedName("isNeedUnReadCount")
    private val isNeedUnReadCount: Boolean? = null,
    @SerializedName("isNeedBlockInfo")
    private val isNeedBlockInfo: Boolean? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null limit costs one int and a present one costs an int plus a long; for limit = 20
        // the parcel gets 1 and then 20L.
        if (limit == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(limit)
        }
        if (cursor == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(cursor)
        }
        if (messageNum == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(messageNum)
        }
        if (isNeedUnReadCount == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The boolean is stored as int 1 or 0 after its flag, so a present false is written as
            // the pair 1, 0, while null is the single 0.
            parcel.writeInt(if (isNeedUnReadCount) 1 else 0)
        }
        if (isNeedBlockInfo == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNeedBlockInfo) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerGetUserConversationsReq> = BuyerGetUserConversationsReqCreator()
    }

    class BuyerGetUserConversationsReqCreator : Parcelable.Creator<BuyerGetUserConversationsReq> {
        override fun createFromParcel(parcel: Parcel): BuyerGetUserConversationsReq =
            BuyerGetUserConversationsReq(
                if (parcel.readInt() == 0) null
                else parcel.readLong(),
                if (parcel.readInt() == 0) null
                else parcel.readLong(),
                if (parcel.readInt() == 0) null
                else parcel.readLong(),
                if (parcel.readInt() == 0) null
                else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null
                else parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<BuyerGetUserConversationsReq?> = arrayOfNulls(size)
    }
}
