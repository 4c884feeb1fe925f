/*
 * Holds the reply listing a conversation's members, with status, code and message fields keyed for
 * Gson. Parcelling writes st, code and msg, then the member count, then each ConversationMember
 * through its own writeToParcel. createFromParcel must read in that exact order, or every later
 * field shifts.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetConversationMembersResponse(
    @SerializedName("st")
    private val st: Int = 0,
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("msg")
    private val msg: String = "",
    @SerializedName("members")
    private val members: List<ConversationMember> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(st)
        out.writeInt(code)
        out.writeString(msg)
        // The count tells the reader how many ConversationMember records follow; with 3 members
        // the parcel holds 3 and then three records back to back.
        out.writeInt(members.size)
        for (member in members) {
            member.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetConversationMembersResponse> {
        override fun createFromParcel(parcel: Parcel): GetConversationMembersResponse {
            val status = parcel.readInt()
            val code = parcel.readInt()
            val message = parcel.readString()
            val size = parcel.readInt()
            val members = mutableListOf<ConversationMember>()
            for (i in 0 until size) {
                // ConversationMember.CREATOR reads each record starting where the previous one
                // ended.
                members.add(ConversationMember.CREATOR.createFromParcel(parcel))
            }
            return GetConversationMembersResponse(status, code, message!!, members)
        }

        override fun newArray(size: Int): Array<GetConversationMembersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
