/*
 * Holds one Long count and an optional delaySecond, mapped by Gson and passable as a Parcel or by
 * Java serialization. writeToParcel and createFromParcel must keep the same order: count first,
 * then the presence flag and the optional value.
 */
package seller.seller_stat

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetConversationCountResp(
    @SerializedName("count")
    val count: Long = 0L,
    @SerializedName("delaySecond")
    val delaySecond: Int? = null,
) : Parcelable , Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(count)
        // presence flag, then the value
        if (delaySecond == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(delaySecond)
        }
    }

    companion object CREATOR : Parcelable.Creator<RealSellerGetConversationCountResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerGetConversationCountResp {
            // Any nonzero flag means a value follows; e.g. flag 1 then 30 gives delaySecond 30,
            // and flag 0 gives null.
            return RealSellerGetConversationCountResp(
                    count = parcel.readLong(),
                    delaySecond = if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<out RealSellerGetConversationCountResp?> {
            return arrayOfNulls(size)
        }
    }
}
