/*
 * Bundles a seller's payout bank accounts with two parallel sets of tax and billing fields, one
 * prefixed tts and one toko, and parcels them in a fixed order. The bank list goes first, as a
 * count followed by each BankAccount's own bytes. Strings follow directly, and the nullable
 * boolean and both enums each sit behind a 0/1 presence marker. createFromParcel mirrors that
 * order step by step.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.IndonesiaIdType

data class SettlementInfo(
    @SerializedName("bank_accounts")
    val bankAccounts: List<BankAccount> = listOf(),
    @SerializedName("tts_tax_id")
    val ttsTaxId: String? = null,
    @SerializedName("toko_tax_id")
    val tokoTaxId: String? = null,
    @SerializedName("use_tts_tax_id")
    val useTtsTaxId: Boolean? = null,
    @SerializedName("tts_billing_address")
    val ttsBillingAddress: String? = null,
    @SerializedName("toko_billing_address")
    val tokoBillingAddress: String? = null,
    @SerializedName("tts_billing_post_code")
    val ttsBillingPostCode: String? = null,
    @SerializedName("toko_billing_post_code")
    val tokoBillingPostCode: String? = null,
    @SerializedName("tts_tax_number_type")
    val ttsTaxNumberType: IndonesiaIdType? = null,
    @SerializedName("toko_tax_number_type")
    val tokoTaxNumberType: IndonesiaIdType? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells the reader how many BankAccount records to pull, and an empty list
        // writes just 0.
        parcel.writeInt(bankAccounts.size)
        for (element in bankAccounts) {
            element.writeToParcel(parcel, flags)
        }

        parcel.writeString(ttsTaxId)
        parcel.writeString(tokoTaxId)

        if (useTtsTaxId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A set useTtsTaxId takes two ints. For example, false is written as 1 then 0 and read
            // back as false, while null is written as a single 0.
            parcel.writeInt(if (useTtsTaxId) 1 else 0)
        }

        parcel.writeString(ttsBillingAddress)
        parcel.writeString(tokoBillingAddress)
        parcel.writeString(ttsBillingPostCode)
        parcel.writeString(tokoBillingPostCode)
        if (ttsTaxNumberType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ttsTaxNumberType.name)
        }

        if (tokoTaxNumberType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tokoTaxNumberType.name)
        }

    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SettlementInfo> {
        override fun createFromParcel(parcel: Parcel) = SettlementInfo(
            mutableListOf<BankAccount>().apply {
                // The range end, parcel.readInt(), is evaluated once, so the count is consumed
                // before the first BankAccount is read.
                for (item in 0 until parcel.readInt()) add(BankAccount.CREATOR.createFromParcel(parcel))
            },
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else IndonesiaIdType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else IndonesiaIdType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<SettlementInfo?> = arrayOfNulls(size)
    }
}
