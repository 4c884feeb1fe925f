/*
 * Models the reply to the pigeonShopId check as a code, a message and an optional data object,
 * which Gson maps from the keys code, message and data. Its parcel layout is an int, a string, an
 * int marker, and the nested object only when that marker is 1; the reader and writer must keep
 * this order in step.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerIsSetUnInterruptResp(
    @field:SerializedName("code") val code: Int = 0,
    @field:SerializedName("message") val message: String = "",
    @field:SerializedName("data") val data: RealBuyerIsSetUnInterruptResp? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyerIsSetUnInterruptResp> {
            // Mirrors writeToParcel's order. Because message is never null on write, the !! on
            // readString is kept from throwing.
            override fun createFromParcel(parcel: Parcel): BuyerIsSetUnInterruptResp {
                return BuyerIsSetUnInterruptResp(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.let {
                        // When the marker is 0, data becomes null and no further bytes are read
                        // for it.
                        if (it.readInt() == 0) {
                            null
                        } else {
                            RealBuyerIsSetUnInterruptResp.CREATOR.createFromParcel(it)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<BuyerIsSetUnInterruptResp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        // Presence flag precedes the optional data payload
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object appends its own fields right after the marker, using the same
            // flags.
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
