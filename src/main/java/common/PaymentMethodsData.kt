/*
 * Bundles the data for choosing a payment: available, recommended and stored methods, bank card
 * rules, a policy, a shipping address, display text and photos. Gson fills it from snake_case JSON
 * keys, and Parcelable lets it travel between Android components. writeToParcel and the Parcel
 * constructor form a pair: each field is written and then read back in one fixed sequence, with
 * nested objects handed to their own writeToParcel and CREATOR. Adding, removing or reordering a
 * field means changing both sides at the same position.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaymentMethodsData(
    @SerializedName("payment_methods")
    var paymentMethods: List<PaymentMethod> = emptyList(),
    @SerializedName("recommend_payment_method")
    var recommendPaymentMethod: PaymentMethod? = null,
    @SerializedName("stored_methods")
    var storedMethods: List<PaymentMethod> = emptyList(),
    @SerializedName("bank_card_rules")
    var bankCardRules: List<BankCardRule> = emptyList(),
    @SerializedName("stored_method_show_count")
    var storedMethodShowCount: Int? = null,
    @SerializedName("payment_policy")
    var paymentPolicy: PaymentMethodPolicy? = null,
    @SerializedName("encode_key")
    var encodeKey: String? = null,
    @SerializedName("shipping_address")
    var shippingAddress: ShippingAddress? = null,
    @SerializedName("pipo_host")
    var pipoHost: String? = null,
    @SerializedName("methods_text")
    var methodsText: String? = null,
    @SerializedName("methods_photos")
    var methodsPhotos: Photos? = null
) : Parcelable, Serializable {
    /**
     * Kotlin evaluates these arguments left to right, so the reads follow the field order of
     * writeToParcel; two payment methods read the count 2 and then call createFromParcel twice.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { PaymentMethod.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else PaymentMethod.CREATOR.createFromParcel(parcel),
        List(parcel.readInt()) { PaymentMethod.CREATOR.createFromParcel(parcel) },
        List(parcel.readInt()) { BankCardRule.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else PaymentMethodPolicy.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ShippingAddress.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Photos.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Lists are written as their size followed by each item;
        // nullable values are preceded by a presence flag (0 or 1).
        val methods = paymentMethods
        parcel.writeInt(methods.size)
        for (method in methods) {
            method.writeToParcel(parcel, flags)
        }
        val recommend = recommendPaymentMethod
        if (recommend == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            recommend.writeToParcel(parcel, flags)
        }
        val stored = storedMethods
        parcel.writeInt(stored.size)
        for (method in stored) {
            method.writeToParcel(parcel, flags)
        }
        val rules = bankCardRules
        parcel.writeInt(rules.size)
        for (rule in rules) {
            rule.writeToParcel(parcel, flags)
        }
        // A show count of 3 writes 1 then 3, while null writes only 0, so the reader skips its
        // second readInt.
        val showCount = storedMethodShowCount
        if (showCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showCount)
        }
        val policy = paymentPolicy
        if (policy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            policy.writeToParcel(parcel, flags)
        }
        // Strings use writeString with no presence flag, since writeString and readString carry
        // null themselves.
        parcel.writeString(encodeKey)
        val address = shippingAddress
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
        parcel.writeString(pipoHost)
        parcel.writeString(methodsText)
        val photos = methodsPhotos
        if (photos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photos.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR is the static field Android's Parcel looks up to rebuild this
     * class, and each nested type here is read through its own CREATOR object.
     */
    companion object CREATOR : Parcelable.Creator<PaymentMethodsData> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodsData {
            return PaymentMethodsData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethodsData?> {
            return arrayOfNulls(size)
        }
    }
}
