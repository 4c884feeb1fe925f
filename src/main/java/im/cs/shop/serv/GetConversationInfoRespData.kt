/*
 * Describes one conversation's id, tag ids, no-response-needed state with its tips, open state and
 * customer service id, parsed from JSON and parcelable. The enums travel by constant name behind
 * an int presence flag, while the strings and the list are written directly. ParcelCreator reads
 * these values back in the same sequence.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.OpenState
import app.chat.model2.VisibilityState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetConversationInfoRespData(
    @SerializedName(value="conversation_id") val conversationId: String = "",
    @SerializedName(value="tag_id_list") val tagIdList: List<String> = emptyList(),
    @SerializedName(value="no_response_needed_status") val noResponseNeededStatus: VisibilityState? = null,
    @SerializedName(
        value="no_response_needed_status_tips") val noResponseNeededStatusTips: String? = null,
    @SerializedName(value="conversation_status") val conversationStatus: OpenState? = null,
    @SerializedName(
        value="im_customer_service_id") val imCustomerServiceId: String? = null) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(conversationId)
        // writeStringList stores the count and then each string. Because tagIdList is non-null and
        // defaults to empty, an empty list comes back as an empty list.
        out.writeStringList(tagIdList)
        if(noResponseNeededStatus == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // The enum is stored by its constant name, so renaming a constant breaks reading
            // parcels written with the old name. valueOf throws IllegalArgumentException when it
            // meets an unknown name.
            out.writeString(noResponseNeededStatus.name)
        }
        out.writeString(noResponseNeededStatusTips)
        if(conversationStatus == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(conversationStatus.name)
        }
        out.writeString(imCustomerServiceId)
    }
    override fun describeContents():
            Int {
        return 0
    }
    class ParcelCreator : Parcelable.Creator<GetConversationInfoRespData> {
        override fun createFromParcel(parcel: Parcel): GetConversationInfoRespData {
            return GetConversationInfoRespData(
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                if(parcel.readInt() == 0) null else VisibilityState.valueOf(parcel.readString()!!),
                parcel.readString(),
                if(parcel.readInt() == 0) null else OpenState.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<GetConversationInfoRespData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetConversationInfoRespData> = ParcelCreator()
    }
}
