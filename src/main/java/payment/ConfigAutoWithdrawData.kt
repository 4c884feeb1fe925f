/*
 * Wraps optional KYC remediation details for the auto-withdraw configuration. For parceling, an
 * int presence flag comes first, and the details' own fields follow only when that flag is set.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConfigAutoWithdrawData(
    @SerializedName("kyc_remediation_details")
    private val kycRemediationDetails: KycRemediationDetails? = null
) : Parcelable, Serializable {
    // A leading int flags whether the details follow
    private constructor(parcel: Parcel) : this(
        kycRemediationDetails = if (parcel.readInt() == 0) null
        else KycRemediationDetails.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null writes only the 0 flag and nothing after it. Otherwise 1 is written followed by the
        // nested fields, so the reader knows whether to parse them.
        if (kycRemediationDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            kycRemediationDetails.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConfigAutoWithdrawData> {
        override fun createFromParcel(parcel: Parcel): ConfigAutoWithdrawData {
            return ConfigAutoWithdrawData(parcel)
        }

        override fun newArray(size: Int): Array<ConfigAutoWithdrawData?> {
            return arrayOfNulls(size)
        }
    }
}
