/*
 * Holds a conversation-list reply as a code, a message and an optional
 * RealBuyerGetUserConversationsResq payload, read from JSON by field name. In a Parcel it is laid
 * out as int code, string message, then a 0/1 flag, with the nested payload following only when
 * the flag is 1.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetUserConversationsResq(
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("message")
    private val message: String = "",
    @SerializedName("data")
    private val data: RealBuyerGetUserConversationsResq? = null
) : Parcelable, Serializable {

    override fun describeContents()  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // The flag tells createFromParcel whether to call the nested creator; without it, a reader
        // could not tell a missing payload from a present one.
        if(data == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerGetUserConversationsResq> = BuyerGetUserConversationsResqCreator()
    }

    class BuyerGetUserConversationsResqCreator : Parcelable.Creator<BuyerGetUserConversationsResq> {
        override fun createFromParcel(parcel: Parcel): BuyerGetUserConversationsResq = BuyerGetUserConversationsResq(
            parcel.readInt(),
            parcel.readString()!!,
            if(parcel.readInt() == 0) null
            else RealBuyerGetUserConversationsResq.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<BuyerGetUserConversationsResq?> = arrayOfNulls(size)
    }
}
