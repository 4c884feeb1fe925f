/*
 * Describes a money amount entirely as strings: the raw amount, currency, symbol and two
 * preformatted display forms. All five are private and default to empty strings. They leave the
 * object only through the generated data-class members and the Parcel round trip, which writes and
 * reads them in declaration order.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Amount(
        @SerializedName("amount") private val amount: String = "",
        @SerializedName("currency") private val currency: String = "",
        @SerializedName("symbol") private val symbol: String = "",
        @SerializedName("format_with_symbol") private val formatWithSymbol: String = "",
        @SerializedName("format_without_symbol") private val formatWithoutSymbol: String = ""
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(amount)
        out.writeString(currency)
        out.writeString(symbol)
        out.writeString(formatWithSymbol)
        out.writeString(formatWithoutSymbol)
    }

    companion object CREATOR : Parcelable.Creator<Amount> {
        override fun createFromParcel(parcel: Parcel): Amount {
            // The non-null assertions hold because writeToParcel only writes these five non-null
            // properties, in this same order.
            return Amount(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<Amount>(size)
    }
}
