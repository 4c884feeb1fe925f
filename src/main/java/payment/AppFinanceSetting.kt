/*
 * Holds finance display settings mapped from JSON keys by Gson and passed between Android
 * components as a Parcelable, with Serializable as a second route. The parcel layout is the nested
 * FeeRuleNotice's fields first, then the flag as an int, then four strings. The private parcel
 * constructor reads them back in exactly that order.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AppFinanceSetting(

    @SerializedName("fee_rule_notice")
    private val feeRuleNotice: FeeRuleNotice,

    @SerializedName("show_order_time_other_than_payment_time")
	private val showOrderTimeOtherThanPaymentTime: Boolean,

    @SerializedName("fee_explanation_url")
    private val feeExplanationUrl: String,

    @SerializedName("finance_university_url")
    private val financeUniversityUrl: String?,

    @SerializedName("dynamic_sett_university_url")
    private val dynamicSettUniversityUrl: String?,

    @SerializedName("cta_click_button")
    private val ctaClickButton: String?
):Parcelable, Serializable{
    /**
     * Reads must mirror writeToParcel step for step. The non-null assertion on the third read
     * makes a null fee explanation URL in the parcel throw here.
     */
    private constructor(parcel: Parcel) : this(
        FeeRuleNotice.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        feeRuleNotice.writeToParcel(parcel,flags)
        // True is written as 1 and false as 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (showOrderTimeOtherThanPaymentTime) 1 else 0)
        parcel.writeString(feeExplanationUrl)
        parcel.writeString(financeUniversityUrl)
        parcel.writeString(dynamicSettUniversityUrl)
        parcel.writeString(ctaClickButton)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppFinanceSetting> {
        override fun createFromParcel(parcel: Parcel): AppFinanceSetting {
            return AppFinanceSetting(parcel)
        }

        override fun newArray(size: Int): Array<AppFinanceSetting?> {
            return arrayOfNulls(size)
        }
    }

}
