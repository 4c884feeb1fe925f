/*
 * Carries the short and full ids of a newly created group chat, mapped by Gson from JSON and
 * written to a Parcel as two strings in a fixed order.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerCreateGroupChatResp(
    @SerializedName("conversationShortId")
    val conversationShortId: String = "",
    @SerializedName("conversationId")
    val conversationId: String = "",
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The short id must come first here to match createFromParcel, whose named arguments
        // Kotlin evaluates top to bottom.
        writeString(conversationShortId)
        writeString(conversationId)
    }

    class RealSellerCreateGroupChatRespParcelCreator : Parcelable.Creator<RealSellerCreateGroupChatResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerCreateGroupChatResp = RealSellerCreateGroupChatResp(
            conversationShortId = parcel.readString()!!,
            conversationId = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<RealSellerCreateGroupChatResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerCreateGroupChatResp> = RealSellerCreateGroupChatRespParcelCreator()
    }
}
