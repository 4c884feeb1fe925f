/*
 * Holds one optional PreCheckComment under the JSON key comment. It is written to a Parcel as a
 * presence int, followed by the comment's own parcel data when the comment exists.
 */
package buyer.buyer_comment

import android.os.Parcel
import android.os.Parcelable
import comment.PreCheckComment
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealBuyerPreCheckCommentResp(
    @field:SerializedName("comment")
    val comment: PreCheckComment? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The 0 or 1 flag lets the reader tell a missing comment from a present one without trying
        // to parse comment bytes.
        if (comment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            comment.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerPreCheckCommentResp> =
            object : Parcelable.Creator<RealBuyerPreCheckCommentResp> {
                // Any nonzero flag leads to PreCheckComment.CREATOR, and 0 leaves comment null.
                // This mirrors writeToParcel exactly.
                override fun createFromParcel(source: Parcel): RealBuyerPreCheckCommentResp {
                    return RealBuyerPreCheckCommentResp(
                        source.readInt().takeIf { it != 0 }?.let { PreCheckComment.CREATOR.createFromParcel(source) }
                    )
                }

                override fun newArray(size: Int): Array<RealBuyerPreCheckCommentResp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
