/*
 * Carries the six string fields of a comment-invite request, named for Gson by @SerializedName,
 * and makes them Parcelable. writeToParcel and InviteCommentReqCreator work as a pair: the strings
 * go out and come back in declaration order, so adding, removing or reordering a field means
 * changing both methods together.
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
 */
data class BuyerCommentInviteCommentReq(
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
    val imConversationShortId: String = ""
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonShopId)
        parcel.writeString(stars)
        parcel.writeString(commentTag)
        parcel.writeString(conversationId)
        parcel.writeString(pigeonCid)
        parcel.writeString(imConversationShortId)
    }

    /**
     * Returning 0 signals that the parcelled form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerCommentInviteCommentReq> = InviteCommentReqCreator()
    }

    class InviteCommentReqCreator : Parcelable.Creator<BuyerCommentInviteCommentReq> {
        override fun createFromParcel(parcel: Parcel): BuyerCommentInviteCommentReq {
            // Each !! throws NullPointerException if that slot of the parcel reads as null.
            return BuyerCommentInviteCommentReq(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BuyerCommentInviteCommentReq?> {
            return arrayOfNulls(size)
        }
    }
}
