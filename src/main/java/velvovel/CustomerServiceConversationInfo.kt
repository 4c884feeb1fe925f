/*
 * Summarises one customer service conversation: pigeon ids, update time, short id, last history
 * message, star flag, status, and optional user nickname, avatar and unique id. It moves through
 * Gson, Java serialization and parcels, and none of its parameters has a default. writeToParcel
 * and CustomerServiceConversationInfoCreator must keep the same field order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import api_model.HistoryMsg
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CustomerServiceConversationInfo(
    @SerializedName("pigeonCid")
    private val pigeonCid: String,
    @SerializedName("pigeonUid")
    private val pigeonUid: String,
    @SerializedName("pigeonShopId")
    private val pigeonShopId: String,
    @SerializedName("updateTime")
    private val updateTime: Long,
    @SerializedName("conversationShortId")
    private val conversationShortId: String,
    @SerializedName("lastHistoryMsg")
    private val lastHistoryMsg: HistoryMsg,
    @SerializedName("isStar")
    private val isStar: Boolean,
    @SerializedName("status")
    private val status: Int,
    @SerializedName("userNick")
    private val userNick: String?,
    @SerializedName("userAvatar")
    private val userAvatar: String?,
    @SerializedName("userUniqueId")
    private val userUniqueId: String?,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonCid)
        parcel.writeString(pigeonUid)
        parcel.writeString(pigeonShopId)
        parcel.writeLong(updateTime)
        parcel.writeString(conversationShortId)
        // The last message is written inline by its own writeToParcel, so its data sits between
        // conversationShortId and the star flag and must be read at that same position.
        lastHistoryMsg.writeToParcel(parcel, flags)
        parcel.writeInt(if(isStar) 1 else 0)
        parcel.writeInt(status)
        // The three user fields are nullable; writeString accepts null and readString returns it,
        // so no presence flag is needed.
        parcel.writeString(userNick)
        parcel.writeString(userAvatar)
        parcel.writeString(userUniqueId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerServiceConversationInfo> = CustomerServiceConversationInfoCreator()
    }

    class CustomerServiceConversationInfoCreator : Parcelable.Creator<CustomerServiceConversationInfo> {
        override fun createFromParcel(source: Parcel): CustomerServiceConversationInfo {
            // HistoryMsg.CREATOR is called directly in sixth place so it reads from the current
            // parcel position; the first four strings are asserted non-null, and the last three
            // pass through as nullable.
            return CustomerServiceConversationInfo(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readString()!!,
                HistoryMsg.CREATOR.createFromParcel(source),
                source.readInt() != 0,
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomerServiceConversationInfo?> {
            return arrayOfNulls(size)
        }
    }
}
