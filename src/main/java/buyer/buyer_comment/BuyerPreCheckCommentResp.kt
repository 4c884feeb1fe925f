/*
 * Pairs a result code and a message with an optional RealBuyerPreCheckCommentResp payload, named
 * for Gson by their JSON keys and parcelable for Android. The parcel layout is the code int, the
 * message string, a presence int, and then the payload's own data only when the flag is nonzero.
 * CREATOR depends on reading that layout in exactly this sequence.
 */
package buyer.buyer_comment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerPreCheckCommentResp(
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
    val data: RealBuyerPreCheckCommentResp? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(code)
        writeString(message)
        // With data null, only the 0 flag is written, and the reader returns null without
        // consuming further bytes.
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            data.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerPreCheckCommentResp> = object : Parcelable.Creator<BuyerPreCheckCommentResp> {
            // The nested CREATOR reads from the same Parcel position. A mismatch in field order
            // between this method and writeToParcel would shift every later read.
            override fun createFromParcel(source: Parcel): BuyerPreCheckCommentResp {
                return BuyerPreCheckCommentResp(
                    source.readInt(),
                    source.readString()!!,
                    source.readInt().takeIf { it != 0 }
                        ?.let { RealBuyerPreCheckCommentResp.CREATOR.createFromParcel(source) }
                )
            }

            override fun newArray(size: Int): Array<BuyerPreCheckCommentResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
