/*
 * Carries a settlement error with optional text, a SettlementErrType and KYC remediation details,
 * and parcels them in that order. Text goes through writeString, the enum as a presence flag plus
 * its name, and the nested KycRemediationDetails as a presence flag plus its own data. The creator
 * reads each piece back in the same sequence, and QueryWithdrawFailMsgData embeds this type
 * through its CREATOR.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import k42.SettlementErrType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SettlementErrMsg(
    @SerializedName("text")
    private val text: String? = null,
    @SerializedName("type")
    private val type: SettlementErrType? = null,
    @SerializedName("kyc_remediation_details")
    private val kycRemediationDetails: KycRemediationDetails? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        // Only present details add their own data after the 1 flag, so the reader must consume the
        // flag before calling KycRemediationDetails.CREATOR.
        if (kycRemediationDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            kycRemediationDetails.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class SettlementErrMsgCreator : Parcelable.Creator<SettlementErrMsg> {
        override fun createFromParcel(parcel: Parcel): SettlementErrMsg {
            return SettlementErrMsg(
                parcel.readString(),
                if (parcel.readInt() != 0) SettlementErrType.valueOf(parcel.readString()!!)
                else null,
                if (parcel.readInt() != 0) KycRemediationDetails.CREATOR.createFromParcel(parcel)
                else null
            )
        }

        override fun newArray(size: Int): Array<SettlementErrMsg?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettlementErrMsg> = SettlementErrMsgCreator()
    }
}
