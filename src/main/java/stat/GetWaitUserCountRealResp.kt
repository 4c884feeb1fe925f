/*
 * Holds count, unReplyConversationCount and delaySecond, filled from JSON by Gson, and flattens
 * them into an Android Parcel as two longs followed by one int.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetWaitUserCountRealResp(
    @SerializedName("count")
    val count: Long = 0,
    @SerializedName("unReplyConversationCount")
    val unReplyConversationCount: Long = 0,
    @SerializedName("delaySecond")
    val delaySecond: Int = 0
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(count)
        parcel.writeLong(unReplyConversationCount)
        parcel.writeInt(delaySecond)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetWaitUserCountRealResp> {
        override fun createFromParcel(parcel: Parcel): GetWaitUserCountRealResp {
            // Reads long, long, int in the order writeToParcel wrote them; swapping the two reads
            // would silently exchange count and unReplyConversationCount, since both are Long.
            return GetWaitUserCountRealResp(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GetWaitUserCountRealResp?> {
            return arrayOfNulls(size)
        }
    }

}
