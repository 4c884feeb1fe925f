/*
 * Holds the fields of an add-comment request, seven strings and an optional resolved flag, mapped
 * from JSON by Gson. writeToParcel writes the strings in declaration order and then the nullable
 * Boolean as a presence int plus a value int. AddCommentReqCreator must read them in exactly that
 * order, because a Parcel carries no field names.
 */
package buyer.buyer_comment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * @property pigeonShopId 店铺id
 * @property stars 评分
 * @property commentTag 评论标签
 * @property conversationId 会话id
 * @property pigeonCid
 * @property imConversationShortId im会话短id
 * @property messageId 消息id
 * @property resolved 是否已解决
 */
data class BuyerAddCommentReq(
    @SerializedName("pigeonShopId")
    val pigeonShopId: String = "",
    @SerializedName("stars")
    val stars: String = "",
    @SerializedName("commentTag")
    val commentTag: String = "",
    @SerializedName("conversationId")
    val conversationId: String = "",
    @SerializedName("pigeonCid")
    val pigeonCid: String = "",
    @SerializedName("imConversationShortId")
    val imConversationShortId: String = "",
    @SerializedName("messageId")
    val messageId: String = "",
    @SerializedName("resolved")
    val resolved: Boolean? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonShopId)
        parcel.writeString(stars)
        parcel.writeString(commentTag)
        parcel.writeString(conversationId)
        parcel.writeString(pigeonCid)
        parcel.writeString(imConversationShortId)
        parcel.writeString(messageId)
        // A leading flag marks whether the value follows
        if (resolved == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans travel as ints: resolved = true writes 1 then 1, false writes 1 then 0, and
            // null writes only the single 0 above.
            parcel.writeInt(if (resolved) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerAddCommentReq> = AddCommentReqCreator()
    }

    class AddCommentReqCreator : Parcelable.Creator<BuyerAddCommentReq> {
        override fun createFromParcel(parcel: Parcel): BuyerAddCommentReq {
            // Arguments follow the writeToParcel order, and each !! throws NullPointerException if
            // that slot reads as a null string. The last argument reads the presence int and reads
            // a second int only when the first is non-zero, so any non-zero second int becomes
            // true.
            return BuyerAddCommentReq(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BuyerAddCommentReq?> {
            return arrayOfNulls(size)
        }
    }
}
