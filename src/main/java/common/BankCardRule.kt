/*
 * Describes a card brand: accepted CVV and card-number lengths, a regex for the brand, its display
 * name, the brand and a payment method id. It is parcelled as count-prefixed int lists and plain
 * strings. Its fields are var so the creator can fill a default instance in place.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BankCardRule(
    @SerializedName(value = "cvv_length")
    var cvvLength: List<Int> = listOf(),
    @SerializedName(value = "card_brand_regex")
    var cardBrandRegex: String? = null,
    @SerializedName(value = "card_brand_length")
    var cardBrandLength: List<Int> = listOf(),
    @SerializedName(value = "card_brand_display_name")
    var cardBrandDisplayName: String? = null,
    @SerializedName(value = "card_brand")
    var cardBrand: String? = null,
    @SerializedName(value = "payment_method_id")
    var paymentMethodId: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // A list goes out as its size and then each element, so cvvLength [3, 4] becomes 2, 3,
            // 4 and an empty list a single 0.
            writeInt(cvvLength.size)
            cvvLength.forEach { writeInt(it) }
            writeString(cardBrandRegex)
            writeInt(cardBrandLength.size)
            cardBrandLength.forEach { writeInt(it) }
            writeString(cardBrandDisplayName)
            writeString(cardBrand)
            writeString(paymentMethodId)
        }
    }

    class BankCardRuleCreator : Parcelable.Creator<BankCardRule> {
        /**
         * Starts from the all-default instance and overwrites every field in write order; List(n)
         * calls its lambda n times, reading one int per element.
         */
        override fun createFromParcel(parcel: Parcel): BankCardRule = BankCardRule().apply {
            cvvLength = List(parcel.readInt()) { parcel.readInt() }
            cardBrandRegex = parcel.readString()
            cardBrandLength = List(parcel.readInt()) { parcel.readInt() }
            cardBrandDisplayName = parcel.readString()
            cardBrand = parcel.readString()
            paymentMethodId = parcel.readString()
        }

        override fun newArray(size: Int): Array<BankCardRule?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankCardRule> = BankCardRuleCreator()
    }
}
