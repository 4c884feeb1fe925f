/*
 * Carries a chatting flag, a reason string and a tip flag from a JSON response, and flattens them
 * into a Parcel as an int, a string and an int, in that order.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerIsConversationedResp(
    @SerializedName("isChatting")
    val isChatting: Boolean = false,
    @SerializedName("reason")
    val reason: String = "",
    @SerializedName("isTip")
    val isTip: Boolean = false,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Booleans travel as 1 or 0, and on read any nonzero int becomes true.
        writeInt(if (isChatting) 1 else 0)
        writeString(reason)
        writeInt(if (isTip) 1 else 0)
    }

    class RealSellerIsConversationedRespParcelCreator : Parcelable.Creator<RealSellerIsConversationedResp> {
        /**
         * The !! holds for a round trip because writeToParcel always writes the non-null reason
         * property. The arguments are evaluated in the order written, which matches the write
         * order.
         */
        override fun createFromParcel(parcel: Parcel): RealSellerIsConversationedResp = RealSellerIsConversationedResp(
            isChatting = parcel.readInt() != 0,
            reason = parcel.readString()!!,
            isTip = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<RealSellerIsConversationedResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerIsConversationedResp> = RealSellerIsConversationedRespParcelCreator()
    }
}
