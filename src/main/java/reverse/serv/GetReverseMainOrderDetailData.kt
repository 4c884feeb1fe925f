/*
 * Holds a reverse main order's detail (the order, a reason-and-proof entry, the history and
 * logistic info), filled from JSON via the Gson keys and convertible to and from an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel share one layout: flag and body for the
 * order, flag and body for the reason, a count and the history items, then flag and body for
 * logistic info. A change on one side must be mirrored on the other, or later fields are read from
 * the wrong positions.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import reverse.data.ReturnActionHistoryItem
import trade.data.LogisticInfo

data class GetReverseMainOrderDetailData(
    @SerializedName("reverse_main_order")
    var reverseMainOrder: ReverseMainOrder? = null,
    @SerializedName("reason_and_prove")
    var reasonAndProve: ReturnActionHistoryItem? = null,
    @SerializedName("history")
    var history: List<ReturnActionHistoryItem> = listOf(),
    @SerializedName("logistic_info")
    var logisticInfo: LogisticInfo? = null
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by 0 when absent or 1 when present
        val reverseMainOrder = this.reverseMainOrder
        if (reverseMainOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reverseMainOrder.writeToParcel(dest, flags)
        }
        val reasonAndProve = this.reasonAndProve
        if (reasonAndProve == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reasonAndProve.writeToParcel(dest, flags)
        }
        val history = this.history
        // History has a count instead of a flag, and items carry no flag of their own, so an empty
        // list writes only 0.
        dest.writeInt(history.size)
        for (item in history) {
            item.writeToParcel(dest, flags)
        }
        val logisticInfo = this.logisticInfo
        if (logisticInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logisticInfo.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetReverseMainOrderDetailData> {
        override fun createFromParcel(parcel: Parcel): GetReverseMainOrderDetailData {
            // Reads back in the writer's order; for example ints 1, order body, 0, 2, two item
            // bodies, 0 give an order, a null reason, two history items and null logistic info.
            val reverseMainOrder = if (parcel.readInt() == 0) null else ReverseMainOrder.CREATOR.createFromParcel(parcel)
            val reasonAndProve = if (parcel.readInt() == 0) null else ReturnActionHistoryItem.CREATOR.createFromParcel(parcel)
            val historySize = parcel.readInt()
            val history = ArrayList<ReturnActionHistoryItem>(historySize)
            for (i in 0 until historySize) {
                history.add(ReturnActionHistoryItem.CREATOR.createFromParcel(parcel))
            }
            val logisticInfo = if (parcel.readInt() != 0) LogisticInfo.CREATOR.createFromParcel(parcel) else null
            return GetReverseMainOrderDetailData(reverseMainOrder, reasonAndProve, history, logisticInfo)
        }

        override fun newArray(size: Int): Array<GetReverseMainOrderDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
