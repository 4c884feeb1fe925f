/*
 * Carries a result code, a message and an optional nested payload of type
 * RealBuyerCommentInviteCommentResp, whose fields Gson maps by their JSON names and which can also
 * pass through an Android Parcel. writeToParcel writes the code, the message, then a presence int,
 * followed by the payload's own parcel data only when a payload exists. CREATOR reads these fields
 * back in the same order.
 */
package buyer.buyer_comment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerCommentInviteCommentResp(
    /*
     * code
     */
    @field:SerializedName("code")
    val code: Int = 0,
    /*
     * message
     */
    @field:SerializedName("message")
    val message: String = "",
    /*
     * data
     */
    @field:SerializedName("data")
    val data: RealBuyerCommentInviteCommentResp? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(code)
        writeString(message)
        // A flag of 0 writes no payload bytes after it, so a null payload costs one int in the
        // parcel.
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            data.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerCommentInviteCommentResp> =
            object : Parcelable.Creator<BuyerCommentInviteCommentResp> {
                // The reads must keep writeToParcel's order. Any nonzero flag, such as 1, hands
                // the rest of the parcel to the payload's CREATOR, while 0 gives null.
                override fun createFromParcel(source: Parcel): BuyerCommentInviteCommentResp {
                    return BuyerCommentInviteCommentResp(
                        source.readInt(),
                        source.readString()!!,
                        source.readInt().takeIf { it != 0 }
                            ?.let { RealBuyerCommentInviteCommentResp.CREATOR.createFromParcel(source) }
                    )
                }

                override fun newArray(size: Int): Array<BuyerCommentInviteCommentResp?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
