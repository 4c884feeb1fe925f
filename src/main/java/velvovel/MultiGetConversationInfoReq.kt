/*
 * Carries the conversation short ids to look up as one list. Gson maps it under
 * conversationShortId, and the Parcel form is a single string list that CREATOR reads back.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MultiGetConversationInfoReq @JvmOverloads constructor(
    @SerializedName("conversationShortId")
    val conversationShortId: List<String> = emptyList()
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(conversationShortId)
    }

    companion object CREATOR : Parcelable.Creator<MultiGetConversationInfoReq> {
        override fun createFromParcel(parcel: Parcel): MultiGetConversationInfoReq {
            // The property is non-null, so writeToParcel never writes a null list. The !! only
            // throws on a parcel that writeToParcel did not write.
            return MultiGetConversationInfoReq(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<MultiGetConversationInfoReq?> {
            return arrayOfNulls(size)
        }
    }
}
