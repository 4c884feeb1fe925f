/*
 * Bundles a URL, an error message and optional KYC remediation details, mapped from JSON by Gson
 * and passed through a Parcel. The two strings are written directly because writeString accepts
 * null. The nested details object is preceded by a 0/1 presence flag, and its own fields follow
 * only when it is present.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WithdrawData(
        @SerializedName("url") val url: String? = null,
        @SerializedName("err_msg") val errMsg: String? = null,
        @SerializedName("kyc_remediation_details") val kycRemediationDetails: KycRemediationDetails? = null
): Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(url)
            writeString(errMsg)
            if(kycRemediationDetails == null){
                writeInt(0)
            }else{
                writeInt(1)
                kycRemediationDetails.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WithdrawData> {
        override fun createFromParcel(parcel: Parcel): WithdrawData {
            // Arguments are read left to right, matching the write order of url, then errMsg, then
            // the presence flag and details.
            return WithdrawData(parcel.readString(), parcel.readString(), if(parcel.readInt() == 0){
                null
            }else{
                KycRemediationDetails.CREATOR.createFromParcel(parcel)
            }
            )
        }

        override fun newArray(size: Int): Array<WithdrawData?> {
            return arrayOfNulls(size)
        }
    }
}
