/*
 * Holds a request to move a conversation, naming its conversationId and a toPigeonCid target, with
 * keys named for Gson. Its Parcel form is two strings.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TransferConversationRequest(
    @SerializedName("conversationId")
    val conversationId: String = "",
    @SerializedName("toPigeonCid")
    val toPigeonCid: String = ""
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationId)
        parcel.writeString(toPigeonCid)
    }

    companion object CREATOR : Parcelable.Creator<TransferConversationRequest> {
        override fun createFromParcel(parcel: Parcel): TransferConversationRequest {
            // Kotlin evaluates arguments left to right, so the first string read becomes
            // conversationId and the second becomes toPigeonCid. This matches the order in
            // writeToParcel.
            return TransferConversationRequest(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TransferConversationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
