package comment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** The data of the invite-comment answer; no caller reads a field of it, so it parcels to nothing. */
class CommentInviteCommentData : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentInviteCommentData> = object : Parcelable.Creator<CommentInviteCommentData> {
            override fun createFromParcel(parcel: Parcel): CommentInviteCommentData = CommentInviteCommentData()

            override fun newArray(size: Int): Array<CommentInviteCommentData?> = arrayOfNulls(size)
        }
    }
}
