/*
 * Wraps a single shop identifier under the JSON key pigeonShopId, so it can be sent through Gson
 * or passed in an Android Parcel. writeToParcel writes that one string and CREATOR reads it back.
 */
package buyer.buyer_comment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerPreCheckCommentReq(
    @field:SerializedName("pigeonShopId")
    val pigeonShopId: String = ""
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(pigeonShopId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuyerPreCheckCommentReq> =
            object : Parcelable.Creator<BuyerPreCheckCommentReq> {
                // The !! throws if the parcel holds null where the identifier string is expected.
                override fun createFromParcel(source: Parcel): BuyerPreCheckCommentReq {
                    return BuyerPreCheckCommentReq(
                        source.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<BuyerPreCheckCommentReq?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
