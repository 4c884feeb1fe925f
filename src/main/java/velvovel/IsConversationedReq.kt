/*
 * Request body for asking whether a conversation already exists for a user, optionally tied to an
 * order; it parcels its two strings in declaration order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

//判断是否已经进行会话的 入参
data class IsConversationedReq(
    //用户 uid
    @SerializedName("pigeonUid")
    private val pigeonUid: String = "",
    //订单id
    @SerializedName("orderId")
    private val orderId: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(pigeonUid)
            // orderId may be null; Parcel.writeString accepts null and readString returns null
            // again, so the reader does not assert on this second value.
            writeString(orderId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsConversationedReq> = ReqCreator()
    }

    // Creator for reading the parcel
    class ReqCreator : Parcelable.Creator<IsConversationedReq> {
        override fun createFromParcel(parcel: Parcel): IsConversationedReq {
            return IsConversationedReq(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IsConversationedReq?> {
            return arrayOfNulls(size)
        }
    }
}
