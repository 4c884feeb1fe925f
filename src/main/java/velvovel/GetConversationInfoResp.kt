/*
 * Holds the reply to a conversation-info request: status, code, message and an optional
 * ConversationInfo, each named for Gson by its JSON key. Parcelling writes the three scalar fields
 * in order, then a presence flag, and then the nested object only when it exists. createFromParcel
 * reads everything back in that same order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetConversationInfoResp(
    @SerializedName("st")
    private val st: Int = 0,
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("msg")
    private val msg: String = "",
    @SerializedName("conInfo")
    private val conInfo: ConversationInfo? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(st)
        out.writeInt(code)
        out.writeString(msg)
        // The 0/1 flag lets the reader tell a missing ConversationInfo apart from one whose fields
        // follow in the parcel.
        if (conInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            conInfo.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetConversationInfoResp> {
        override fun createFromParcel(parcel: Parcel): GetConversationInfoResp {
            val status = parcel.readInt()
            val code = parcel.readInt()
            val message = parcel.readString()
            // Any nonzero flag makes ConversationInfo.CREATOR read the nested object from the
            // current parcel position.
            val conversationInfo = if (parcel.readInt() != 0) {
                ConversationInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return GetConversationInfoResp(status, code, message!!, conversationInfo)
        }

        override fun newArray(size: Int): Array<GetConversationInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
