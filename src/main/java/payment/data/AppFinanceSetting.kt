/*
 * Holds app-side finance settings: a fee rule notice, whether order time is shown apart from
 * payment time, a fee explanation URL, two optional university URLs and an optional button text.
 * The Parcel form writes the nested notice first, then the boolean as an int, then the four
 * strings. createFromParcel reads them back in exactly that order.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param showOrderTimeOtherThanPaymentTime 是否显示订单时间，区别于支付时间
 * @param feeRuleNotice 收费规则提示
 * @param feeExplanationUrl 收费规则解释跳转
 */
data class AppFinanceSetting(
        @SerializedName("fee_rule_notice") private val feeRuleNotice: FeeRuleNotice,
        @SerializedName("show_order_time_other_than_payment_time") private val showOrderTimeOtherThanPaymentTime: Boolean,
        @SerializedName("fee_explanation_url") private val feeExplanationUrl: String,
        @SerializedName("finance_university_url") private val financeUniversityUrl: String?,
        @SerializedName("dynamic_sett_university_url") private val dynamicSettUniversityUrl: String?,
        @SerializedName("cta_click_button") private val ctaClickButton: String?
) : Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            feeRuleNotice.writeToParcel(this, flags)
            // The boolean is stored as an int, 1 for true and 0 for false; the reader treats any
            // nonzero value as true.
            writeInt(if (showOrderTimeOtherThanPaymentTime) 1 else 0)
            writeString(feeExplanationUrl)
            writeString(financeUniversityUrl)
            writeString(dynamicSettUniversityUrl)
            writeString(ctaClickButton)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppFinanceSetting> {
        override fun createFromParcel(parcel: Parcel): AppFinanceSetting {
            return AppFinanceSetting(
                    FeeRuleNotice.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AppFinanceSetting?> {
            return arrayOfNulls(size)
        }
    }
}
