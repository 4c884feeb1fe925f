/*
 * Carries a display-formatted price and its currency as two nullable strings, parceled as
 * formatPrice then currency.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("format_price")
    var formatPrice: String? = null,

    @SerializedName("currency")
    var currency: String? = null,
) : Parcelable, Serializable {
    /**
     * No presence flag is needed here because writeString stores null and readString returns it.
     * Payment adds its own flag only for a Price that is missing as a whole.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(formatPrice)
        dest.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                return Price(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }
}
