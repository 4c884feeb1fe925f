/*
 * Holds the paging parameters of a conversation-history request, with JSON keys for Gson, and
 * supports both Android Parcel transfer and Java serialization. writeToParcel and the private
 * Parcel constructor handle pageSize, timeIndex and direction in that same order.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetHistoryConversationReq(
    @SerializedName("pageSize") val pageSize: Long = 0L,
    @SerializedName("timeIndex") val timeIndex: Long = 0L,
    @SerializedName("direction") val direction: Int = 0
) : Parcelable, Serializable {
    /**
     * Reads two longs and then an int, mirroring writeToParcel. Reordering either side would swap
     * pageSize and timeIndex without raising any error.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(pageSize)
        parcel.writeLong(timeIndex)
        parcel.writeInt(direction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetHistoryConversationReq> {
            override fun createFromParcel(parcel: Parcel): GetHistoryConversationReq {
                return GetHistoryConversationReq(parcel)
            }

            override fun newArray(size: Int): Array<GetHistoryConversationReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
