/*
 * Wraps a report-reasons result in an envelope of code, message and an optional data object, which
 * Gson maps from JSON keys of the same names. For parceling, the fixed sequence is code, then
 * message, then a 0/1 marker, with the nested object's own fields appended only after a 1.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetReportReasonsResp(
    @field:SerializedName("code") val code: Int = 0,
    @field:SerializedName("message") val message: String = "",
    @field:SerializedName("data") val data: RealBuyerGetReportReasonsResp? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyerGetReportReasonsResp> {
            // Consumes values in the same sequence that writeToParcel produced them; reading in
            // any other order would shift every later value.
            override fun createFromParcel(parcel: Parcel): BuyerGetReportReasonsResp {
                return BuyerGetReportReasonsResp(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.let {
                        // A zero marker yields null data without touching the parcel further; any
                        // other value hands the remaining bytes to the nested creator.
                        if (it.readInt() == 0) {
                            null
                        } else {
                            RealBuyerGetReportReasonsResp.CREATOR.createFromParcel(it)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<BuyerGetReportReasonsResp?> {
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
            // The nested object writes its fields straight after the marker and receives the same
            // flags.
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
