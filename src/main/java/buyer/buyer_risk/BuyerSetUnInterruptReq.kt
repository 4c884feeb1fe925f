/*
 * Request carrying pigeonShopId and a Long open value, which Gson maps to the keys pigeonShopId
 * and open, and which is parceled as a string followed by a long.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerSetUnInterruptReq(
    @field:SerializedName("pigeonShopId") val pigeonShopId: String = "",
    @field:SerializedName("open") val open: Long = 0L
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyerSetUnInterruptReq> {
            // Must read in writeToParcel's order, string before long, because swapping the two
            // reads would misalign the parcel and give wrong values for both fields.
            override fun createFromParcel(parcel: Parcel): BuyerSetUnInterruptReq {
                return BuyerSetUnInterruptReq(
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<BuyerSetUnInterruptReq?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonShopId)
        // Written after the string so that createFromParcel can read it second.
        parcel.writeLong(open)
    }

    override fun describeContents(): Int {
        return 0
    }
}
