/*
 * Groups a payment text, a payment method string and an optional Button for an order, mapped by
 * Gson and sent as a Parcelable. The two strings are written first. Then comes a flag int and,
 * only when the flag is 1, the Button's own fields.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderPayment(
        @SerializedName("text") private var text: String? = null,
        @SerializedName("payment_method") private var paymentMethod: String? = null,
        @SerializedName("button") private var button: Button? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPayment> = OrderPaymentCreator()
    }

    class OrderPaymentCreator : Parcelable.Creator<OrderPayment> {
        override fun createFromParcel(parcel: Parcel): OrderPayment {
            val __text: String? = parcel.readString()
            val __paymentMethod: String? = parcel.readString()
            val __buttonFlag: Int = parcel.readInt()
            val __button: Button? = if (__buttonFlag == 0) null else Button.CREATOR.createFromParcel(parcel)
            return OrderPayment(
                    __text,
                    __paymentMethod,
                    __button
            )
        }

        override fun newArray(size: Int): Array<OrderPayment?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(paymentMethod)
        // With a 0 flag, OrderPaymentCreator skips Button.CREATOR. Reading Button fields there
        // would consume ints that were never written for it.
        if (button == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            button!!.writeToParcel(out, flags)
        }
    }
}
