/*
 * Holds optional agreement flags and settlement details for a seller, read from JSON by Gson
 * through the serialized names and carried between Android components in a Parcel. writeToParcel
 * and CREATOR.createFromParcel must stay in lockstep. Each nullable Boolean or enum goes out as a
 * presence int, 0 for null and 1 for set, followed by its value, while Strings go straight through
 * writeString, which records null itself. The reader takes values in exactly the same order, so
 * adding, removing or reordering a property needs the same change in both methods, or every later
 * field is read from the wrong place.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.IndonesiaIdType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConsolidationPayload(
    @SerializedName("agree_on_mall_program")
    val agreeOnMallProgram: Boolean? = null,
    @SerializedName("agree_on_shipping_fee_program")
    val agreeOnShippingFeeProgram: Boolean? = null,
    @SerializedName("agree_on_orders_operated_by_tts")
    val agreeOnOrdersOperatedByTts: Boolean? = null,
    @SerializedName("agree_on_pre_orders_checked_by_tts")
    val agreeOnPreOrdersCheckedByTts: Boolean? = null,
    @SerializedName("settlement_use_tts_tax_id")
    val settlementUseTtsTaxId: Boolean? = null,
    @SerializedName("settlement_tax_id")
    val settlementTaxId: String? = null,
    @SerializedName("settlement_use_tts_billing_address")
    val settlementUseTtsBillingAddress: Boolean? = null,
    @SerializedName("settlement_billing_address")
    val settlementBillingAddress: String? = null,
    @SerializedName("agree_on_order_product_will_be_merged")
    val agreeOnOrderProductWillBeMerged: Boolean? = null,
    @SerializedName("settlement_tax_type")
    val settlementTaxType: IndonesiaIdType? = null,
    @SerializedName("settlement_billing_post_code")
    val settlementBillingPostCode: String? = null,
    @SerializedName("agree_on_seller_tos")
    val agreeOnSellerTos: Boolean? = null,
    @SerializedName("agree_on_power_shop_consent")
    val agreeOnPowerShopConsent: Boolean? = null,
) : Parcelable, Serializable {

    /**
     * Returns 0 because no property holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Worked encoding: true writes 1 then 1, false writes 1 then 0, and null writes a single 0
        // with no value int. This is why the reader must check the marker before reading a second
        // int.
        if (agreeOnMallProgram == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agreeOnMallProgram) 1 else 0)
        }
        if (agreeOnShippingFeeProgram == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agreeOnShippingFeeProgram) 1 else 0)
        }
        if (agreeOnOrdersOperatedByTts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agreeOnOrdersOperatedByTts) 1 else 0)
        }
        if (agreeOnPreOrdersCheckedByTts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agreeOnPreOrdersCheckedByTts) 1 else 0)
        }
        if (settlementUseTtsTaxId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (settlementUseTtsTaxId) 1 else 0)
        }
        // Nullable strings need no marker because writeString stores null and readString gives it
        // back.
        parcel.writeString(settlementTaxId)
        if (settlementUseTtsBillingAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (settlementUseTtsBillingAddress) 1 else 0)
        }
        parcel.writeString(settlementBillingAddress)
        if (agreeOnOrderProductWillBeMerged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agreeOnOrderProductWillBeMerged) 1 else 0)
        }
        // The enum is stored by constant name. Renaming a constant of IndonesiaIdType makes
        // valueOf throw IllegalArgumentException on parcels written with the old name.
        if (settlementTaxType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(settlementTaxType.name)
        }
        // The post code sits between the tax type and the ToS flag here, matching its position
        // among the constructor arguments read back below.
        parcel.writeString(settlementBillingPostCode)
        if (agreeOnSellerTos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agreeOnSellerTos) 1 else 0)
        }
        if (agreeOnPowerShopConsent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (agreeOnPowerShopConsent) 1 else 0)
        }
    }

    /**
     * Naming the companion object CREATOR supplies the static field Android looks up to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ConsolidationPayload> {
        override fun createFromParcel(parcel: Parcel): ConsolidationPayload {
            // The arguments are positional in declaration order. Kotlin evaluates them left to
            // right, so each marker readInt is followed immediately by its own value read,
            // mirroring writeToParcel.
            return ConsolidationPayload(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    // The !! depends on writeToParcel always writing a non-null name whenever the
                    // marker is 1.
                    IndonesiaIdType.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        /**
         * Returns an array of nulls of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<ConsolidationPayload?> {
            return arrayOfNulls(size)
        }
    }
}
