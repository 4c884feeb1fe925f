/*
 * Collects a withdrawal reason, as an optional ReasonType and free text, plus an optional
 * survey-acceptance flag, for Gson mapping and Parcel transport. Each of the two non-string fields
 * is preceded in the parcel by a 0/1 presence int, the enum is stored by name and the Boolean as
 * an int, and the reason text sits between them as a nullable string. createFromParcel must
 * consume these values in exactly this order, or every later read shifts.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.seller.enums.ReasonType
import com.google.gson.annotations.SerializedName

class StartGlobalSellerWithdrawData(

    @SerializedName("reason_type")
    private val reasonType: ReasonType? = null,

    @SerializedName("reason_text")
    private val reasonText: String? = null,

    @SerializedName("is_accept_survey")
    private val isAcceptSurvey: Boolean? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartGlobalSellerWithdrawData> = StartGlobalSellerWithdrawDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, value: Int) {
        // Presence flag for the enum; when 0, no name string follows.
        if (this@StartGlobalSellerWithdrawData.reasonType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this@StartGlobalSellerWithdrawData.reasonType.name)
        }
        parcel.writeString(this@StartGlobalSellerWithdrawData.reasonText)
        // Example layout for reasonType null, reasonText "x", isAcceptSurvey false: int 0, string
        // "x", int 1, int 0.
        if (this@StartGlobalSellerWithdrawData.isAcceptSurvey == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int, true as 1 and false as 0.
            parcel.writeInt(if (this@StartGlobalSellerWithdrawData.isAcceptSurvey) {
                    1
                } else 0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartGlobalSellerWithdrawData

        if (reasonType != other.reasonType) return false
        if (reasonText != other.reasonText) return false
        if (isAcceptSurvey != other.isAcceptSurvey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reasonType?.hashCode() ?: 0
        result = 31 * result + (reasonText?.hashCode() ?: 0)
        // Boolean hash values come from the JVM Boolean, 1231 for true and 1237 for false, so a
        // null flag (0) hashes differently from either.
        result = 31 * result + (isAcceptSurvey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StartGlobalSellerWithdrawData(reasonType=$reasonType, reasonText=$reasonText, isAcceptSurvey=$isAcceptSurvey)"
    }
    class StartGlobalSellerWithdrawDataCreator : Parcelable.Creator<StartGlobalSellerWithdrawData> {
        override fun createFromParcel(parcel: Parcel): StartGlobalSellerWithdrawData {
            return StartGlobalSellerWithdrawData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ReasonType.valueOf(parcel.readString() as String)
                }, parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero int reads back as true, matching the 1 written for true.
                    parcel.readInt() != 0
                })
        }

        override fun newArray(size: Int): Array<StartGlobalSellerWithdrawData?> {
            return arrayOfNulls(size)
        }
    }
}
