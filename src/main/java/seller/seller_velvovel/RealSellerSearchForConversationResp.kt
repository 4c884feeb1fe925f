/*
 * Holds the list of HistoryConversationInfo items found by a conversation search, filled by Gson
 * from the infos key and flattened into a Parcel as a count followed by each item.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import velvovel.HistoryConversationInfo
import com.google.gson.annotations.SerializedName

data class RealSellerSearchForConversationResp(
    @SerializedName("infos")
    val infos: List<HistoryConversationInfo> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) = with(out) {
        // The count prefix tells the reader how many items to rebuild. With 2 items, the parcel
        // holds the int 2 and then both items back to back.
        writeInt(infos.size)
        for (item in infos) {
            item.writeToParcel(this, flags)
        }
    }

    class RealSellerSearchForConversationRespParcelCreator :
        Parcelable.Creator<RealSellerSearchForConversationResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerSearchForConversationResp =
            RealSellerSearchForConversationResp(
                infos = (0 until parcel.readInt()).map { HistoryConversationInfo.CREATOR.createFromParcel(parcel) },
            )

        override fun newArray(size: Int): Array<RealSellerSearchForConversationResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerSearchForConversationResp> =
            RealSellerSearchForConversationRespParcelCreator()
    }
}
