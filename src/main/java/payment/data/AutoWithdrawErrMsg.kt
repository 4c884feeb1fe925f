/*
 * Groups key and text pairs for instrument, risk, payout and notice errors tied to automatic
 * withdrawal. Each one is filled by Gson from its snake_case key and defaults to null. Every field
 * is a nullable string, so the Parcel form needs no presence flags: writeString records null
 * itself and readString gives it back.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AutoWithdrawErrMsg(
        @SerializedName("instrument_key") val instrumentKey: String? = null,
        @SerializedName("instrument_text") val instrumentText: String? = null,
        @SerializedName("risk_key") val riskKey: String? = null,
        @SerializedName("risk_text") val riskText: String? = null,
        @SerializedName("payout_key") val payoutKey: String? = null,
        @SerializedName("payout_text") val payoutText: String? = null,
        @SerializedName("notice_key") val noticeKey: String? = null,
        @SerializedName("notice_text") val noticeText: String? = null
) : Serializable, Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            // The eight strings go out in pairs, key then text, and createFromParcel reads them by
            // position. Adding or reordering a field needs the same change in both methods.
            writeString(instrumentKey)
            writeString(instrumentText)
            writeString(riskKey)
            writeString(riskText)
            writeString(payoutKey)
            writeString(payoutText)
            writeString(noticeKey)
            writeString(noticeText)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoWithdrawErrMsg> {
        override fun createFromParcel(parcel: Parcel): AutoWithdrawErrMsg {
            // The arguments are positional, so the eighth string read lands in noticeText only
            // because it was the eighth one written.
            return AutoWithdrawErrMsg(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<AutoWithdrawErrMsg?> {
            return arrayOfNulls(size)
        }
    }
}
