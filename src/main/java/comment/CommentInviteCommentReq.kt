/*
 * Holds six string fields as a request body, with Gson mapping each camel-case JSON key onto a
 * lower-case property, and lets the object be passed through an Android Parcel or Java
 * serialization. writeToParcel writes the six strings in declaration order, and the nested creator
 * reads them back in that same order straight into the constructor. Adding, removing or reordering
 * a field therefore means changing both sides together. Every field defaults to the empty string.
 */
package comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentInviteCommentReq(
    @SerializedName("pigeonShopId")
    val pigeonshopid: String = "",
    @SerializedName("stars")
    val stars: String = "",
    @SerializedName("commentTag")
    val commenttag: String = "",
    @SerializedName("conversationId")
    val conversationid: String = "",
    @SerializedName("pigeonCid")
    val pigeoncid: String = "",
    @SerializedName("imConversationShortId")
    val imconversationshortid: String = ""
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonshopid)
        parcel.writeString(stars)
        parcel.writeString(commenttag)
        parcel.writeString(conversationid)
        parcel.writeString(pigeoncid)
        parcel.writeString(imconversationshortid)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CommentInviteCommentReq(pigeonshopid=$pigeonshopid, stars=$stars, commenttag=$commenttag, conversationid=$conversationid, pigeoncid=$pigeoncid, imconversationshortid=$imconversationshortid)"
    }

    class CommentInviteCommentReqCreator : Parcelable.Creator<CommentInviteCommentReq> {
        /**
         * Arguments are filled by position, so the first read goes to pigeonshopid and the sixth
         * to imconversationshortid, and the non-null assertion expects every slot to hold a
         * string.
         */
        override fun createFromParcel(parcel: Parcel): CommentInviteCommentReq {
            return CommentInviteCommentReq(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CommentInviteCommentReq?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentInviteCommentReq> = CommentInviteCommentReqCreator()
    }
}
