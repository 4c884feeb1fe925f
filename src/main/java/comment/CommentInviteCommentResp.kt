/*
 * Carries a response made of two integers, a message and an optional CommentInviteCommentData
 * payload, read from JSON through Gson and passed through a Parcel. The payload is written behind
 * an int presence flag. The creator reads the same sequence and hands the payload's bytes to that
 * type's own CREATOR, so the write and read orders of both types must stay in step.
 */
package comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentInviteCommentResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: CommentInviteCommentData? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // A null payload writes only the flag 0; for st=0, code=1, msg="x" and data=null the
        // parcel holds int, int, string, 0 and nothing more.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CommentInviteCommentResp(st=$st, code=$code, msg=$msg, data=$data)"
    }

    class CommentInviteCommentRespCreator : Parcelable.Creator<CommentInviteCommentResp> {
        override fun createFromParcel(parcel: Parcel): CommentInviteCommentResp {
            return CommentInviteCommentResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else CommentInviteCommentData.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<CommentInviteCommentResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentInviteCommentResp> = CommentInviteCommentRespCreator()
    }
}
