/*
 * Holds a wait-user count and a conversation count, which Gson reads from JSON keys of the same
 * names and which default to 0. To pass it through an Android Parcel, writeToParcel writes both
 * longs and CREATOR reads them back in that same order. Because the fields are matched by
 * position, a field added or reordered here must change in both places.
 */
package stat

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetConversationCountAndWaitUserCountRealResp(
    @SerializedName("waitUserCount")
    val waitUserCount: Long = 0,
    @SerializedName("conversationCount") val conversationCount: Long = 0
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(waitUserCount)
        parcel.writeLong(conversationCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetConversationCountAndWaitUserCountRealResp> {
        override fun createFromParcel(parcel: Parcel): GetConversationCountAndWaitUserCountRealResp {
            // The first long read becomes waitUserCount and the second becomes conversationCount,
            // matching the order of the writes.
            return GetConversationCountAndWaitUserCountRealResp(
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GetConversationCountAndWaitUserCountRealResp?> {
            return arrayOfNulls(size)
        }
    }

}
