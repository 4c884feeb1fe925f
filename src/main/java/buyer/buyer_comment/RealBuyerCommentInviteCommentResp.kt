/*
 * Holds one optional CommentInviteCommentData value under the JSON key data. It parcels that value
 * behind a leading presence int: 0 for null, or 1 followed by the value's own parcel data.
 */
package buyer.buyer_comment

import android.os.Parcel
import android.os.Parcelable
import comment.CommentInviteCommentData
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealBuyerCommentInviteCommentResp(
    /*
     * data
     */
    @field:SerializedName("data")
    val data: CommentInviteCommentData? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The flag is written even when data is null, so an empty wrapper still takes one int.
        // This keeps the layout predictable when BuyerCommentInviteCommentResp embeds this object
        // after its own flag.
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            data.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerCommentInviteCommentResp> =
            object : Parcelable.Creator<RealBuyerCommentInviteCommentResp> {
                // CommentInviteCommentData.CREATOR runs only after a nonzero flag, so the nested
                // reader starts exactly where writeToParcel put its bytes.
                override fun createFromParcel(source: Parcel): RealBuyerCommentInviteCommentResp {
                    return RealBuyerCommentInviteCommentResp(
                        source.readInt().takeIf { it != 0 }
                            ?.let { CommentInviteCommentData.CREATOR.createFromParcel(source) }
                    )
                }

                override fun newArray(size: Int): Array<RealBuyerCommentInviteCommentResp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
