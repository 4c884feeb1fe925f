/*
 * Holds one page of history messages plus the cursor for requesting the next page, and is nested
 * inside GetHistoryMsgResp. The message list is parcelled as a count followed by each HistoryMsg,
 * then nextCursor. The private constructor reads the count first and must consume every message
 * before reading the cursor, or the long would be read from the wrong offset.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import api_model.HistoryMsg
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetHistoryMsgRealResp(
    @SerializedName("msgList") val msgList: List<HistoryMsg> = emptyList(),
    @SerializedName("nextCursor") val nextCursor: Long = 0L
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        mutableListOf<HistoryMsg>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(HistoryMsg.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(msgList.size)
        msgList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(nextCursor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetHistoryMsgRealResp> {
            override fun createFromParcel(parcel: Parcel): GetHistoryMsgRealResp {
                return GetHistoryMsgRealResp(parcel)
            }

            override fun newArray(size: Int): Array<GetHistoryMsgRealResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
