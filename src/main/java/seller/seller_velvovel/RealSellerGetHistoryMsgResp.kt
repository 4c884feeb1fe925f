/*
 * Carries a batch of HistoryMsg entries and the cursor for the next fetch, filled by Gson and
 * flattened into a Parcel as a count, the entries, then the cursor.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import api_model.HistoryMsg
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetHistoryMsgResp(
    @SerializedName("msgList")
    val msgList: List<HistoryMsg> = emptyList(),
    @SerializedName("nextCursor")
    val nextCursor: Long = 0,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) = with(out) {
        writeInt(msgList.size)
        for (item in msgList) {
            // Each entry writes itself inline with no type tag, so only HistoryMsg.CREATOR can
            // read it back.
            item.writeToParcel(this, flags)
        }
        writeLong(nextCursor)
    }

    class RealSellerGetHistoryMsgRespParcelCreator : Parcelable.Creator<RealSellerGetHistoryMsgResp> {
        /**
         * msgList must stay listed before nextCursor, because Kotlin evaluates named arguments in
         * call-site order. Swapping them would read the cursor from where the list was written.
         */
        override fun createFromParcel(parcel: Parcel): RealSellerGetHistoryMsgResp = RealSellerGetHistoryMsgResp(
            msgList = (0 until parcel.readInt()).map { HistoryMsg.CREATOR.createFromParcel(parcel) },
            nextCursor = parcel.readLong(),
        )

        override fun newArray(size: Int): Array<RealSellerGetHistoryMsgResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerGetHistoryMsgResp> = RealSellerGetHistoryMsgRespParcelCreator()
    }
}
