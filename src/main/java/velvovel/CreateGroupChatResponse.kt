/*
 * Holds the identifiers returned once a group chat is created: the short id and the full
 * conversation id. Both go into the parcel as two strings, short id first, and the creator reads
 * them back in that order; the non-null assertions hold because the written fields are non-null.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreateGroupChatResponse(
        @SerializedName("conversationShortId")
        private val conversationShortId: String = "",
        @SerializedName("conversationId")
        private val conversationId: String = ""
): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(conversationShortId)
        dest.writeString(conversationId)
    }

    class CreateGroupChatResponseCreator : Parcelable.Creator<CreateGroupChatResponse> {
        override fun createFromParcel(source: Parcel): CreateGroupChatResponse {
            val conversationShortId = source.readString()!!
            val conversationId = source.readString()!!

            return CreateGroupChatResponse(conversationShortId, conversationId)
        }

        override fun newArray(size: Int): Array<CreateGroupChatResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateGroupChatResponse> =
                CreateGroupChatResponseCreator()
    }
}
