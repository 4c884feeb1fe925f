/*
 * Holds the conversation id to close; Gson maps it through the conversationId key, and the
 * Parcelable methods write and read that one string in the same order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CloseConversationRequest(
    @SerializedName(value = "conversationId")
    val conversationId:String = ""
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.conversationId)
    }

    companion object {
        @JvmField
        @Suppress("UndefinedReflection")
        val CREATOR: Parcelable.Creator<CloseConversationRequest> = object : Parcelable.Creator<CloseConversationRequest> {
            // The !! throws a NullPointerException if the parcel holds a null string at this
            // position.
            override fun createFromParcel(source: Parcel): CloseConversationRequest = CloseConversationRequest(
                conversationId = source.readString()!!
            )

            override fun newArray(size: Int): Array<CloseConversationRequest?> = arrayOfNulls(size)
        }
    }
}
