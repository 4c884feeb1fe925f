/*
 * Holds the KYC remediation fields of a payment response, with JSON keys fixed by Gson's
 * SerializedName, and carries them between Android components as a Parcelable. Every field is
 * nullable and defaults to null, so a key missing from the input leaves its field null.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because a
 * Parcel is read back strictly in the sequence it was written. The two enums travel by constant
 * name and are restored with valueOf.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import kyc.KycRemediationStatus
import kyc.KycTarget
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class KycRemediationDetails(
    @SerializedName("starting_date")
    private val startingDate: String? = null,
    @SerializedName("end_date")
    private val endDate: String? = null,
    @SerializedName("limit_withdraw_fund")
    private val limitWithdrawFund: Boolean? = null,
    @SerializedName("kyc_remediation_url")
    private val kycRemediationUrl: String? = null,
    @SerializedName("kyc_remediation_status")
    private val kycRemediationStatus: KycRemediationStatus? = null,
    @SerializedName("target")
    private val target: KycTarget? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal only when all six fields match, nulls included; hashCode below folds
     * in the same six fields, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KycRemediationDetails) return false

        if (startingDate != other.startingDate) return false
        if (endDate != other.endDate) return false
        if (limitWithdrawFund != other.limitWithdrawFund) return false
        if (kycRemediationUrl != other.kycRemediationUrl) return false
        if (kycRemediationStatus != other.kycRemediationStatus) return false
        if (target != other.target) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field's hash, or 0 for null, is folded in with a multiplier of 31; an instance
        // whose fields are all null hashes to 0.
        var result = startingDate?.hashCode() ?: 0
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (limitWithdrawFund?.hashCode() ?: 0)
        result = 31 * result + (kycRemediationUrl?.hashCode() ?: 0)
        result = 31 * result + (kycRemediationStatus?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KycRemediationDetails(startingDate=$startingDate, endDate=$endDate, limitWithdrawFund=$limitWithdrawFund, kycRemediationUrl=$kycRemediationUrl, kycRemediationStatus=$kycRemediationStatus, target=$target)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startingDate)
        parcel.writeString(endDate)
        // Nullable values are preceded by a 0/1 flag telling whether a value follows
        if (limitWithdrawFund == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A non-null false is written as the pair 1, 0, and null as the single 0, so the
            // reader can tell all three states apart.
            parcel.writeInt(if (limitWithdrawFund) 1 else 0)
        }
        parcel.writeString(kycRemediationUrl)
        if (kycRemediationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The status is stored by its constant name; createFromParcel turns it back with
            // valueOf, which throws if no constant has that name.
            parcel.writeString(kycRemediationStatus.name)
        }
        if (target == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(target.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<KycRemediationDetails> {
        override fun createFromParcel(parcel: Parcel): KycRemediationDetails {
            // Reads in exactly the write order: two strings, the flagged Boolean, the URL, then
            // the flagged status and target; a flag of 0 yields null and consumes no value.
            return KycRemediationDetails(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else KycRemediationStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else KycTarget.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<KycRemediationDetails?> {
            return arrayOfNulls(size)
        }
    }
}
