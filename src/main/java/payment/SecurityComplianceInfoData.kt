/*
 * Describes a compliance item with an optional type, URL and payment instrument string, parsed by
 * Gson and passed across Parcels. The enum type travels as a presence flag plus its constant name,
 * and the creator rebuilds it with ComplianceInfoType.valueOf; the two strings are written and
 * read directly in order.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import k42.ComplianceInfoType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SecurityComplianceInfoData(
    @SerializedName("info_type")
    private val infoType: ComplianceInfoType? = null,
    @SerializedName("url")
    private val url: String? = null,
    @SerializedName("payment_instrument")
    private val paymentInstrument: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (infoType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The constant name is written rather than its ordinal, so renaming a
            // ComplianceInfoType constant makes valueOf fail on read.
            parcel.writeString(infoType.name)
        }
        parcel.writeString(url)
        parcel.writeString(paymentInstrument)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SecurityComplianceInfoCreator : Parcelable.Creator<SecurityComplianceInfoData> {
        override fun createFromParcel(parcel: Parcel): SecurityComplianceInfoData {
            return SecurityComplianceInfoData(
                if (parcel.readInt() != 0) ComplianceInfoType.valueOf(parcel.readString()!!)
                else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SecurityComplianceInfoData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityComplianceInfoData> =
            SecurityComplianceInfoCreator()
    }
}
