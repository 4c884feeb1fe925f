/*
 * Requests the member list of one conversation by its short id. Gson maps the id to
 * conversationShortId, and the Parcel stores it as a single string.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetConversationMembersRequest(
    @SerializedName("conversationShortId")
    private val conversationShortId: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(conversationShortId)
    }

    companion object CREATOR : Parcelable.Creator<GetConversationMembersRequest> {
        override fun createFromParcel(parcel: Parcel): GetConversationMembersRequest {
            // Reads back that one string; the non-null assertion throws if null was stored.
            return GetConversationMembersRequest(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GetConversationMembersRequest?> {
            return arrayOfNulls(size)
        }
    }
}
