/*
 * Holds one page of conversation history (page number, size, total and a list of
 * HistoryConversationInfo items), filled by Gson from JSON and flattened into a Parcel. The list
 * is written as an int count followed by each item's own writeToParcel output, and the creator
 * rebuilds it by reading the count and calling HistoryConversationInfo.CREATOR that many times.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import velvovel.HistoryConversationInfo
import com.google.gson.annotations.SerializedName

data class RealSellerGetHistoryConversationResp(
    @SerializedName("page")
    val page: Long = 0,
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("total")
    val total: Long = 0,
    @SerializedName("infos")
    val infos: List<HistoryConversationInfo> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) = with(out) {
        writeLong(page)
        writeLong(size)
        writeLong(total)
        writeInt(infos.size)
        for (item in infos) {
            // Items are written inline with no class name before them, so the reader must use
            // HistoryConversationInfo.CREATOR to consume each one.
            item.writeToParcel(this, flags)
        }
    }

    class RealSellerGetHistoryConversationRespParcelCreator :
        Parcelable.Creator<RealSellerGetHistoryConversationResp> {
        /**
         * The count is read after the three longs, matching the write order. For 3 items, 0 until
         * 3 calls the creator three times, and a count of 0 gives an empty list.
         */
        override fun createFromParcel(parcel: Parcel): RealSellerGetHistoryConversationResp =
            RealSellerGetHistoryConversationResp(
                page = parcel.readLong(),
                size = parcel.readLong(),
                total = parcel.readLong(),
                infos = (0 until parcel.readInt()).map { HistoryConversationInfo.CREATOR.createFromParcel(parcel) },
            )

        override fun newArray(size: Int): Array<RealSellerGetHistoryConversationResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerGetHistoryConversationResp> =
            RealSellerGetHistoryConversationRespParcelCreator()
    }
}
