/*
 * Holds the result of a conversation search: st, code, msg and a list of HistoryConversationInfo,
 * named for Gson. writeToParcel writes the scalars, then the list size, then each element's own
 * parcel form. CREATOR reverses this in the same order and hands each element to
 * HistoryConversationInfo.CREATOR.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SearchForConversationResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: List<HistoryConversationInfo> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // No length is written per element, so the size written first is what tells the reader
        // when to stop. An empty list writes only 0, and the reader then adds nothing.
        with(data) {
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchForConversationResp> {
        override fun createFromParcel(parcel: Parcel): SearchForConversationResp {
            val status = parcel.readInt()
            val code = parcel.readInt()
            val message = parcel.readString()!!
            val size = parcel.readInt()
            val infoList = ArrayList<HistoryConversationInfo>(size)
            repeat(size) {
                val info = HistoryConversationInfo.CREATOR.createFromParcel(parcel)
                infoList.add(info)
            }
            return SearchForConversationResp(status, code, message, infoList)
        }

        override fun newArray(size: Int): Array<SearchForConversationResp?> {
            return arrayOfNulls(size)
        }
    }
}
