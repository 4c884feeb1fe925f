/*
 * Holds two Long counts and an optional delaySecond from a JSON reply, and can be passed as a
 * Parcel or by Java serialization. The nullable Int travels as a 0/1 presence int, with the value
 * written only when present. The reader checks that flag before it reads the value.
 */
package seller.seller_stat

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetConversationCountAndWaitUserCountResp(
    @SerializedName("waitUserCount")
    val waitUserCount: Long = 0L,
    @SerializedName("conversationCount")
    val conversationCount: Long = 0L,
    @SerializedName("delaySecond")
    val delaySecond: Int? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(waitUserCount)
        out.writeLong(conversationCount)
        // presence flag, then the value
        if (delaySecond == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // e.g. delaySecond 5 writes 1 then 5, while null writes only 0, which makes the parcel
            // one int shorter.
            out.writeInt(delaySecond)
        }
    }

    companion object CREATOR : Parcelable.Creator<RealSellerGetConversationCountAndWaitUserCountResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerGetConversationCountAndWaitUserCountResp {
            // The flag is read inside the if condition, so it is consumed before the optional
            // value is read.
            return RealSellerGetConversationCountAndWaitUserCountResp(
                waitUserCount = parcel.readLong(),
                conversationCount = parcel.readLong(),
                delaySecond = if (parcel.readInt() != 0) parcel.readInt() else null,
            )
        }

        override fun newArray(size: Int): Array<out RealSellerGetConversationCountAndWaitUserCountResp?> {
            return arrayOfNulls(size)
        }
    }

}
