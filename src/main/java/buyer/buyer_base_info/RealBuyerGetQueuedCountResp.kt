/*
 * Wraps an optional QueuedCountInfo under the JSON name info. It is parcelled as a 0/1 presence
 * int and then, only when the int is 1, the queued-count info's own fields.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import base_info.QueuedCountInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealBuyerGetQueuedCountResp(
    @SerializedName("info") private val info: QueuedCountInfo? = null
) : Parcelable, Serializable {

    override fun describeContents()  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (info == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            info.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerGetQueuedCountResp> = RealBuyerGetQueuedCountRespCreator()
    }

    class RealBuyerGetQueuedCountRespCreator : Parcelable.Creator<RealBuyerGetQueuedCountResp> {
        /**
         * Any non-zero flag counts as present and passes the parcel on to QueuedCountInfo.CREATOR.
         * A 0 leaves info null and consumes only that one int.
         */
        override fun createFromParcel(parcel: Parcel): RealBuyerGetQueuedCountResp = RealBuyerGetQueuedCountResp(
            if (parcel.readInt() == 0) null
            else QueuedCountInfo.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<RealBuyerGetQueuedCountResp?> = arrayOfNulls(size)
    }
}
