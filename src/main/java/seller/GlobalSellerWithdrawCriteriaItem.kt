/*
 * Carries one withdrawal criterion for a global seller: a processing status with its description
 * text, a balance item type, detail text and an optional button. Gson fills it through the
 * serialized names, and it moves between components as a Parcelable or a Serializable. Equality,
 * hashing and toString all cover the same five fields. writeToParcel and
 * ParcelCreator.createFromParcel must walk the fields in the same order with the same null
 * markers, because a Parcel holds no field names and a mismatch shifts every later read.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.BalanceItemType
import app.seller.enums.ProcessingStatus
import common.Button
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GlobalSellerWithdrawCriteriaItem(
    @SerializedName("criterion_status")
    val criterionStatus : ProcessingStatus? = null,

    @SerializedName("criterion_status_desc_text")
    val criterionStatusDescText: String? = null,

    @SerializedName("criteria_type")
    val criteriaType: BalanceItemType? = null,

    @SerializedName(value = "criteria_detail_text")
    val criteriaDetailText: String? = null,

    @SerializedName(value = "button")
    val button: Button? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two items are equal only when all five fields match; the button comparison relies on
     * Button's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlobalSellerWithdrawCriteriaItem) return false
        if (criterionStatus != other.criterionStatus) return false
        if (criterionStatusDescText != other.criterionStatusDescText) return false
        if (criteriaType != other.criteriaType) return false
        if (criteriaDetailText != other.criteriaDetailText) return false
        if (button != other.button) return false
        return true
    }

    /**
     * Folds the fields with multiplier 31 and uses 0 for null, so with only criteriaType set to
     * hash t the result is 961 * t, and with every field null it is 0.
     */
    override fun hashCode(): Int {
        var result = criterionStatus?.hashCode() ?: 0
        result = 31 * result + (criterionStatusDescText?.hashCode() ?: 0)
        result = 31 * result + (criteriaType?.hashCode() ?: 0)
        result = 31 * result + (criteriaDetailText?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GlobalSellerWithdrawCriteriaItem(criterionStatus=$criterionStatus, criterionStatusDescText=$criterionStatusDescText, criteriaType=$criteriaType, criteriaDetailText=$criteriaDetailText, button=$button)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable enum is written as an int marker, 0 for null and 1 for present, followed
        // by the constant's name only when present, so the reader knows whether a string follows.
        if (criterionStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(criterionStatus.name)
        }
        parcel.writeString(criterionStatusDescText)
        if (criteriaType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(criteriaType.name)
        }
        parcel.writeString(criteriaDetailText)
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The button writes itself inline after its marker, and Button.CREATOR must read back
            // exactly what it writes here.
            button.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalSellerWithdrawCriteriaItem> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GlobalSellerWithdrawCriteriaItem> {
        /**
         * Reads in write order: marker and status name, description, marker and type name, detail
         * text, then marker and nested button. valueOf throws IllegalArgumentException if a stored
         * name matches no constant of the enum.
         */
        override fun createFromParcel(parcel: Parcel): GlobalSellerWithdrawCriteriaItem {
            return GlobalSellerWithdrawCriteriaItem(
                if (parcel.readInt() == 0) null else ProcessingStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else BalanceItemType.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GlobalSellerWithdrawCriteriaItem?> = arrayOfNulls(size)
    }

}
