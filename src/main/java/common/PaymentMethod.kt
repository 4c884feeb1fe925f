/*
 * Describes a payment method returned as JSON, with display data, limits, element lists and nested
 * sub-methods, and lets it travel as a Parcelable or Serializable. writeToParcel flattens every
 * field into a fixed sequence of strings and ints. Each list is written as a count followed by its
 * items, and each nullable Boolean as a presence int followed by its value.
 * CREATOR.createFromParcel reads that sequence back by position into the constructor, so adding,
 * removing or reordering a field needs the same change on both sides.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaymentMethod(
    @SerializedName("payment_method_id")
    var paymentMethodId: String? = null,
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("payment_method_first_type")
    var paymentMethodFirstType: String? = null,
    @SerializedName("payment_method_second_type")
    var paymentMethodSecondType: String? = null,
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    @SerializedName("icon_url_dark")
    var iconUrlDark: String? = null,
    @SerializedName("starling_key")
    var starlingKey: String? = null,
    @SerializedName("elements")
    var elements: List<Element> = emptyList(),
    @SerializedName("max_limited_amount")
    var maxLimitedAmount: String? = null,
    @SerializedName("min_limited_amount")
    var minLimitedAmount: String? = null,
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("pci_sensitive")
    var pciSensitive: Boolean? = null,
    @SerializedName("sub_payment_methods")
    var subPaymentMethods: List<PaymentMethod> = emptyList(),
    @SerializedName("is_deeplink")
    var isDeeplink: Boolean? = null,
    @SerializedName("package_name")
    var packageName: String? = null,
    @SerializedName("extra_info")
    var extraInfo: String? = null,
    @SerializedName("save_display_text")
    var saveDisplayText: String? = null,
    @SerializedName("save_notification_url")
    var saveNotificationUrl: String? = null,
    @SerializedName("schema")
    var schema: String? = null,
    @SerializedName("is_need_install_app")
    var isNeedInstallApp: Boolean? = null,
    @SerializedName("masked_identity")
    var maskedIdentity: String? = null,
    @SerializedName("is_primary")
    var isPrimary: Boolean? = null,
    @SerializedName("payment_method_token")
    var paymentMethodToken: String? = null,
    @SerializedName("needed_elements")
    var neededElements: List<Element> = emptyList()
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethodId)
        parcel.writeString(displayName)
        parcel.writeString(paymentMethodFirstType)
        parcel.writeString(paymentMethodSecondType)
        parcel.writeString(iconUrl)
        parcel.writeString(iconUrlDark)
        parcel.writeString(starlingKey)
        // The count prefix tells the reader how many Element records follow; an empty list writes
        // just 0.
        parcel.writeInt(elements.size)
        elements.forEach { element ->
            element.writeToParcel(parcel, flags)
        }
        parcel.writeString(maxLimitedAmount)
        parcel.writeString(minLimitedAmount)
        parcel.writeString(currency)
        // This uses the same two-int encoding as the other nullable flags: null gives 0, true
        // gives 1,1 and false gives 1,0.
        if (pciSensitive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pciSensitive!!) 1 else 0)
        }
        // Sub-methods are written recursively in full, so each nested level repeats this whole
        // layout inside the parent's data.
        parcel.writeInt(subPaymentMethods.size)
        subPaymentMethods.forEach { paymentMethod ->
            paymentMethod.writeToParcel(parcel, flags)
        }
        if (isDeeplink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeeplink!!) 1 else 0)
        }
        parcel.writeString(packageName)
        parcel.writeString(extraInfo)
        parcel.writeString(saveDisplayText)
        parcel.writeString(saveNotificationUrl)
        parcel.writeString(schema)
        if (isNeedInstallApp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNeedInstallApp!!) 1 else 0)
        }
        parcel.writeString(maskedIdentity)
        if (isPrimary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPrimary!!) 1 else 0)
        }
        parcel.writeString(paymentMethodToken)
        // neededElements is the last block, mirrored by the final argument of createFromParcel.
        parcel.writeInt(neededElements.size)
        neededElements.forEach { element ->
            element.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    // Naming the companion CREATOR exposes a static CREATOR field on PaymentMethod, which
    // Android's Parcelable machinery looks up to rebuild instances.
    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        /**
         * Kotlin evaluates these arguments left to right, so each read consumes the parcel in the
         * order the writer produced it. The argument positions must also match the constructor's
         * parameter order.
         */
        override fun createFromParcel(parcel: Parcel): PaymentMethod = PaymentMethod(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            mutableListOf<Element>().apply {
                // Reads the count first, then builds that many Element entries; for a count of 2,
                // two createFromParcel calls run before maxLimitedAmount is read.
                repeat(parcel.readInt()) { add(Element.CREATOR.createFromParcel(parcel)) }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            mutableListOf<PaymentMethod>().apply {
                // Each nested sub-method is rebuilt by a recursive call through this same CREATOR.
                repeat(parcel.readInt()) { add(CREATOR.createFromParcel(parcel)) }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            mutableListOf<Element>().apply {
                repeat(parcel.readInt()) { add(Element.CREATOR.createFromParcel(parcel)) }
            }
        )

        /**
         * Android calls this when it needs a typed array of this Parcelable; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
    }
}
