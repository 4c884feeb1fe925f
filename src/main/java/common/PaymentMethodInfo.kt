/*
 * Records the payment method a user picked, by id or token, together with the elements supplied
 * for it and whether to save it. It is parcelled by writing the element list as a count plus each
 * PaymentElement's own parcel form, then the save flag.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PaymentMethodInfo(
    @SerializedName("payment_method_id")
    var paymentMethodId: String? = null,
    @SerializedName("payment_method_token")
    var paymentMethodToken: String? = null,
    @SerializedName("payment_elements")
    var paymentElements: List<PaymentElement> = emptyList(),
    @SerializedName("is_choose_save")
    var isChooseSave: Boolean? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentMethodId)
        parcel.writeString(paymentMethodToken)
        parcel.writeInt(paymentElements.size)
        paymentElements.forEach { paymentElement ->
            paymentElement.writeToParcel(parcel, flags)
        }
        // A null value writes a single 0; a set value writes 1 and then 1 or 0.
        if (isChooseSave == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isChooseSave!!) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentMethodInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodInfo = PaymentMethodInfo(
            parcel.readString(),
            parcel.readString(),
            mutableListOf<PaymentElement>().apply {
                // Each entry is handed to PaymentElement's reader, so the element count must come
                // before the entries exactly as writeToParcel wrote it.
                repeat(parcel.readInt()) { add(PaymentElement.CREATOR.createFromParcel(parcel)) }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PaymentMethodInfo?> = arrayOfNulls(size)
    }
}
