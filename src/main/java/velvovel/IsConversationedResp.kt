/*
 * Wraps the can-chat check result in an st, code, msg envelope with an optional data payload. The
 * envelope fields are parcelled first, then a presence flag, then the nested
 * IsConversationedRealResp through its own writeToParcel and CREATOR.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

//判断用户是否已经可以聊天
data class IsConversationedResp(
    //api返回状态
    @SerializedName("st")
    private val st: Int = 0,
    //api返回值
    @SerializedName("code")
    private val code: Int = 0,
    //api返回消息
    @SerializedName("msg")
    private val msg: String = "",
    //api返回数据
    @SerializedName("data")
    private val data: IsConversationedRealResp? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(st)
            writeInt(code)
            writeString(msg)
            // Flag 0 means no payload follows; flag 1 means the three fields of
            // IsConversationedRealResp come next, so the reader checks the flag before calling its
            // creator.
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                data.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsConversationedResp> = RespCreator()
    }

    // Creator for reading the parcel
    class RespCreator : Parcelable.Creator<IsConversationedResp> {
        override fun createFromParcel(parcel: Parcel): IsConversationedResp {
            return IsConversationedResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else IsConversationedRealResp.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IsConversationedResp?> {
            return arrayOfNulls(size)
        }
    }
}
