/*
 * Wraps the short id of the conversation whose info is requested. Gson names it
 * conversationShortId, and it is parcelled as one string.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetConversationInfoReq(
    @SerializedName("conversationShortId")
    private val conversationShortId: String = ""
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(conversationShortId)
    }

    companion object CREATOR : Parcelable.Creator<GetConversationInfoReq> {
        override fun createFromParcel(parcel: Parcel): GetConversationInfoReq {
            // Rebuilds the request from that single string; the non-null assertion throws if null
            // was stored.
            return GetConversationInfoReq(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GetConversationInfoReq?> {
            return arrayOfNulls(size)
        }
    }
}
