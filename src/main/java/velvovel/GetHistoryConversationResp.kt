/*
 * Carries a paged conversation-history response: the status fields st, code and msg, the paging
 * counters page, size and total, and a list of HistoryConversationInfo entries. Gson maps it by
 * the SerializedName keys. Parcel support writes the scalars first, then the list as a count
 * followed by each entry, and the private constructor reads them back in the same order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetHistoryConversationResp(
    @SerializedName("st") val st: Int = 0,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("page") val page: Long = 0L,
    @SerializedName("size") val size: Long = 0L,
    @SerializedName("total") val total: Long = 0L,
    @SerializedName("data") val data: List<HistoryConversationInfo> = emptyList()
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        mutableListOf<HistoryConversationInfo>().apply {
            // This local size is the element count that writeToParcel wrote, not the size
            // property. For example, two entries are written as 2 followed by both entries, so
            // exactly two are read back.
            val size = parcel.readInt()
            repeat(size) {
                add(HistoryConversationInfo.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        parcel.writeLong(page)
        parcel.writeLong(size)
        parcel.writeLong(total)
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetHistoryConversationResp> {
            override fun createFromParcel(parcel: Parcel): GetHistoryConversationResp {
                return GetHistoryConversationResp(parcel)
            }

            override fun newArray(size: Int): Array<GetHistoryConversationResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
