/*
 * Holds the result of opening a conversation from an order, decoded from JSON. It parcels the
 * three ids first, then the chatting flag, then the nullable reason, then the tip flag. CREATOR
 * reads them back in exactly that order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreateConversationByOrderRespData(
    @SerializedName("imcloud_conversation_id")
    val imcloudConversationId: String = "",
    @SerializedName("conversation_id")
    val conversationId: String = "",
    @SerializedName("im_buyer_id")
    val imBuyerId: String = "",
    @SerializedName("is_chatting")
    val isChatting: Boolean = false,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("is_tip")
    val isTip: Boolean = false,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imcloudConversationId)
        parcel.writeString(conversationId)
        parcel.writeString(imBuyerId)
        parcel.writeInt(if (isChatting) 1 else 0)
        // reason may be null, so it is written directly and read back without !!, unlike the three
        // strings before it.
        parcel.writeString(reason)
        parcel.writeInt(if (isTip) 1 else 0)
    }
    companion object CREATOR : Parcelable.Creator<CreateConversationByOrderRespData> {
        /**
         * Each Boolean is rebuilt as readInt() != 0, so the 1 or 0 written above maps back to true
         * or false.
         */
        override fun createFromParcel(parcel: Parcel) = CreateConversationByOrderRespData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0
        )
        override fun newArray(size: Int) = arrayOfNulls<CreateConversationByOrderRespData>(size)
    }
}
