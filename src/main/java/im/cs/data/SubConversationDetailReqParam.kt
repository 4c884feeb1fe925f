/*
 * Holds the shop id and conversation id for a sub-conversation detail request, and moves them
 * through a Parcel as two strings in a fixed order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubConversationDetailReqParam(
    @SerializedName("im_shop_id")
    val imShopId: String = "",
    @SerializedName("conversation_id")
    val conversationId: String = ""
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<SubConversationDetailReqParam> {
        override fun createFromParcel(parcel: Parcel): SubConversationDetailReqParam {
            // The read order must match writeToParcel: shop id, then conversation id. Both fields
            // are non-null, so the writer never stores a null string for the !! to meet.
            return SubConversationDetailReqParam(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SubConversationDetailReqParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imShopId)
        parcel.writeString(conversationId)
    }

    override fun describeContents(): Int {
        return 0
    }


}
