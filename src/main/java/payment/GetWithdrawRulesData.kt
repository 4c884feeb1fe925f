/*
 * Holds the withdrawal rules and the nullable canWithdraw value from a JSON response. It parcels
 * them as a rule count, then the rules, then canWithdraw in a null-aware encoding that the creator
 * decodes in the same order.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import payment.data.WithdrawRule
import com.google.gson.annotations.SerializedName

data class GetWithdrawRulesData(
    @SerializedName("rules")
    val rules: List<WithdrawRule> = emptyList(),
    @SerializedName("can_withdraw")
    val canWithdraw: Boolean? = null
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rules.size)
        rules.forEach { it.writeToParcel(out, flags) }
        // A null flag is written as 0; otherwise 1 followed by the value as 0 or 1.
        out.writeInt(canWithdraw?.let {
            out.writeInt(1)
            if (it) 1 else 0
        }?:run {
            0
        })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetWithdrawRulesData> = WithdrawRulesDataCreator()
    }

    class WithdrawRulesDataCreator: Parcelable.Creator<GetWithdrawRulesData> {
        override fun createFromParcel(parcel: Parcel): GetWithdrawRulesData {
            return GetWithdrawRulesData(
                rules = MutableList(parcel.readInt()) {
                    WithdrawRule.CREATOR.createFromParcel(parcel)
                },
                canWithdraw = when (parcel.readInt()) {
                    0 -> {
                        null
                    }

                    else -> {
                        // Reads the second int only when the first was nonzero, which mirrors the
                        // two-int form written for non-null values.
                        parcel.readInt() != 0
                    }
                }
            )
        }

        override fun newArray(parcels: Int): Array<GetWithdrawRulesData?> {
            return arrayOfNulls(parcels)
        }
    }
}
