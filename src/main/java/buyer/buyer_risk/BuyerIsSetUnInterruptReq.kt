/*
 * Carries a non-null pigeonShopId string as a request, serialized by Gson under that key and
 * passable as a Parcelable or Serializable.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerIsSetUnInterruptReq(
    @field:SerializedName("pigeonShopId") val pigeonShopId: String = ""
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyerIsSetUnInterruptReq> {
            // Reads the one string written by writeToParcel. The !! holds because the field is
            // non-null, so writeString never stores null for it.
            override fun createFromParcel(parcel: Parcel): BuyerIsSetUnInterruptReq {
                return BuyerIsSetUnInterruptReq(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<BuyerIsSetUnInterruptReq?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonShopId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
