/*
 * Carries the data part of the can-chat check: whether chatting is already allowed, the reason it
 * is not, and whether a tip applies. These are parcelled as int, string, int in that order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

//判断用户是否已经可以聊天  data
data class IsConversationedRealResp(
    //是否已经可以聊天了
    @SerializedName("isChatting")
    private val isChatting: Boolean = false,
    //当前不能聊天原因
    @SerializedName("reason")
    private val reason: String = "",
    //是否有提示
    @SerializedName("isTip")
    private val isTip: Boolean = false
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(if (isChatting) 1 else 0)  // 将 Boolean 类型转换为整型保存
            // reason is a non-null property, so the reader can assert non-null on it with !!.
            writeString(reason)
            writeInt(if (isTip) 1 else 0)  // 将 Boolean 类型转换为整型保存
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsConversationedRealResp> = RealRespCreator()
    }

    // Creator for reading the parcel
    class RealRespCreator : Parcelable.Creator<IsConversationedRealResp> {
        /**
         * Reads in exactly the write order; any nonzero int maps to true, so both booleans
         * round-trip from the 1 or 0 written.
         */
        override fun createFromParcel(parcel: Parcel): IsConversationedRealResp {
            return IsConversationedRealResp(
                isChatting = parcel.readInt() != 0,  // 将整型转换为 Boolean
                reason = parcel.readString()!!,
                isTip = parcel.readInt() != 0        // 将整型转换为 Boolean
            )
        }

        override fun newArray(size: Int): Array<IsConversationedRealResp?> {
            return arrayOfNulls(size)
        }
    }
}
