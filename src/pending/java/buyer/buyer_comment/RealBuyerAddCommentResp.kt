/*
 * Wraps one optional AddCommentData under the JSON key data. For Parcel transport it writes a
 * presence int, then the nested value's own data only when the value is present.
 */
package buyer.buyer_comment

import android.os.Parcel
import android.os.Parcelable
import comment.AddCommentData
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealBuyerAddCommentResp(
    /*
     * data
     */
    @field:SerializedName("data")
    val data: AddCommentData? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null value is written as a lone 0. Otherwise a 1 is written, then AddCommentData's
        // fields using the same flags.
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            data.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerAddCommentResp> = object : Parcelable.Creator<RealBuyerAddCommentResp> {
            // The reader consumes the flag first, then parses AddCommentData only if the flag is
            // nonzero, matching writeToParcel's order.
            override fun createFromParcel(source: Parcel): RealBuyerAddCommentResp {
                return RealBuyerAddCommentResp(
                    source.readInt().takeIf { it != 0 }?.let { AddCommentData.CREATOR.createFromParcel(source) }
                )
            }

            override fun newArray(size: Int): Array<RealBuyerAddCommentResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
