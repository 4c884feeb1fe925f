/*
 * Wraps one page of conversation search results plus an optional total, parsed from JSON by Gson
 * and parceled for Android. writeToParcel writes the list size, then each SearchConversationInfo
 * through its own writeToParcel, then a flag and the total when it is present. createFromParcel
 * reads the same sequence and hands each element to SearchConversationInfo.createFromParcel.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchConversationRespData(
    @SerializedName("conversation_infos")
    val conversationInfos: List<SearchConversationInfo> = emptyList(),
    @SerializedName("total")
    val total: Int? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(conversationInfos.size)
        conversationInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
        // total is a nullable Int, so a flag tells the reader whether an int follows: null writes
        // 0, while 12 writes 1 and then 12.
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchConversationRespData> {
        override fun createFromParcel(parcel: Parcel): SearchConversationRespData {
            return SearchConversationRespData(
                mutableListOf<SearchConversationInfo>().also{ conversations ->
                    val conversationCount = parcel.readInt()
                    repeat(conversationCount) {
                        conversations.add(SearchConversationInfo.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SearchConversationRespData?> {
            return arrayOfNulls(size)
        }
    }
}
