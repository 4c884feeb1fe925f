/*
 * Response for creating a group chat by order, holding a pigeonUid, two flags, a reason and two
 * conversation ids. The defaults supply every field that the JSON leaves out. The parcel write and
 * read handle the six fields in the same fixed order, with booleans stored as ints. conversationId
 * is exposed by an explicit getter.
 */
package seller.seller_order

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * create group chat by order
 * */
public data class RealSellerCreateGroupChatByOrderResp(
    @SerializedName("pigeonUid")
    private val pigeonUid: String = "",
    @SerializedName("isChatting")
    private val isChatting: Boolean = false,
    @SerializedName("reason")
    private val reason: String = "",
    @SerializedName("isTip")
    private val isTip: Boolean = false,
    @SerializedName("conversationShortId")
    private val conversationShortId: String = "",
    @SerializedName("conversationId")
    private val conversationId: String = ""
) : Parcelable, Serializable {
    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerCreateGroupChatByOrderResp> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format: createFromParcel reads string, int, string, int, string,
     * string in the same sequence, so moving or adding a field must change both sides together.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(pigeonUid)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isChatting) 1 else 0)
        out.writeString(reason)
        out.writeInt(if (isTip) 1 else 0)
        out.writeString(conversationShortId)
        out.writeString(conversationId)
    }

    /**
     * Hand-written accessor, because the property itself is private.
     */
    public fun getConversationId(): String {
        return conversationId
    }

    class ParcelCreator : Parcelable.Creator<RealSellerCreateGroupChatByOrderResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerCreateGroupChatByOrderResp {
            // Each string was written from a non-null property, so the reads assert non-null.
            return RealSellerCreateGroupChatByOrderResp(
                pigeonUid = parcel.readString()!!,
                isChatting = parcel.readInt() != 0,
                reason = parcel.readString()!!,
                isTip = parcel.readInt() != 0,
                conversationShortId = parcel.readString()!!,
                conversationId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RealSellerCreateGroupChatByOrderResp?> {
            return arrayOfNulls(size)
        }
    }
}
