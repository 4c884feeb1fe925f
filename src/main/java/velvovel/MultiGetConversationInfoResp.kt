/*
 * Holds the result of a multi-get of conversation info: the status st, a code, a message and a
 * list of ConversationInfo, with keys named for Gson. The parcel form is the three scalars, then
 * an element count, then each element in order. CREATOR must read them back in exactly that order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MultiGetConversationInfoResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("conInfo")
    val conInfo: List<ConversationInfo> = emptyList()
): Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // The count goes first so the reader knows how many element records follow. With two
        // entries the parcel holds st, code, msg, 2, then two ConversationInfo records.
        with(conInfo) {
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MultiGetConversationInfoResp> {
        override fun createFromParcel(parcel: Parcel): MultiGetConversationInfoResp {
            val status = parcel.readInt()
            val code = parcel.readInt()
            val message = parcel.readString()!!
            val size = parcel.readInt()
            val infos = ArrayList<ConversationInfo>(size)
            repeat(size) {
                infos.add(ConversationInfo.CREATOR.createFromParcel(parcel))
            }
            return MultiGetConversationInfoResp(status, code, message, infos)
        }

        override fun newArray(size: Int): Array<MultiGetConversationInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
