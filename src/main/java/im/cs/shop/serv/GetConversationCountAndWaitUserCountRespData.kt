/*
 * Holds three optional integer counts from a server response and moves them across Parcels. Each
 * nullable Int is encoded as two ints, a presence flag followed by the value, and read back in the
 * same order as the constructor parameters.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetConversationCountAndWaitUserCountRespData(@SerializedName(value="delay_seconds") val delaySeconds: Int? = null, @SerializedName(value="shop_wait_user_count") val shopWaitUserCount: Int? = null, @SerializedName(value="today_received_conversation_count") val todayReceivedConversationCount: Int? = null) : Parcelable, Serializable {
    /**
     * writeInt cannot express null, so the flag separates null from a real zero. delaySeconds = 0
     * writes 1 then 0, while a null delaySeconds writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(delaySeconds == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(delaySeconds)
        }
        if(shopWaitUserCount == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(shopWaitUserCount)
        }
        if(todayReceivedConversationCount == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(todayReceivedConversationCount)
        }
    }
    override fun describeContents():
            Int {
        return 0
    }
    class ParcelCreator : Parcelable.Creator<GetConversationCountAndWaitUserCountRespData> {
        override fun createFromParcel(parcel: Parcel): GetConversationCountAndWaitUserCountRespData {
            // Arguments are evaluated left to right, so each flag and value pair lines up with its
            // field. A present field takes two ints and a null field takes one.
            return GetConversationCountAndWaitUserCountRespData(
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<GetConversationCountAndWaitUserCountRespData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetConversationCountAndWaitUserCountRespData> = ParcelCreator()
    }
}
