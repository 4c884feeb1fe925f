/*
 * Carries optional key and text pairs for instrument, risk, payout and notice errors on automatic
 * withdrawal. Gson fills the pairs from JSON, and they are passed as a Parcelable as eight strings
 * in a fixed order. Every field defaults to null, so a key missing from the JSON stays null.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AutoWithdrawErrMsg(
    @SerializedName("instrument_key")
    private val instrumentKey: String? = null,

    @SerializedName("instrument_text")
    private val instrumentText: String? = null,

    @SerializedName("risk_key")
    private val riskKey: String? = null,

    @SerializedName("risk_text")
    private val riskText: String? = null,

    @SerializedName("payout_key")
    private val payoutKey: String? = null,

    @SerializedName("payout_text")
    private val payoutText: String? = null,

    @SerializedName("notice_key")
    private val noticeKey: String? = null,

    @SerializedName("notice_text")
    private val noticeText: String? = null
) : Parcelable, Serializable {
    /**
     * The eight reads follow the write order in writeToParcel exactly. Adding or reordering a
     * field on one side only shifts every later value into the wrong property. A null written as a
     * string reads back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(instrumentKey)
        dest.writeString(instrumentText)
        dest.writeString(riskKey)
        dest.writeString(riskText)
        dest.writeString(payoutKey)
        dest.writeString(payoutText)
        dest.writeString(noticeKey)
        dest.writeString(noticeText)
    }

    /**
     * Zero marks that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AutoWithdrawErrMsg> {
        override fun createFromParcel(parcel: Parcel): AutoWithdrawErrMsg {
            return AutoWithdrawErrMsg(parcel)
        }

        override fun newArray(size: Int): Array<AutoWithdrawErrMsg?> {
            return arrayOfNulls(size)
        }
    }
}
