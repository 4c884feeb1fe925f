/*
 * Holds a price for one region and currency: list and sale amounts as strings, their display
 * forms, and two optional dutiable price strings, all mapped from JSON by Gson. It is written to a
 * Parcel as eight strings in declaration order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("region")
    var region: String = "",
    @SerializedName("currency")
    var currency: String = "",
    @SerializedName("list_price")
    var listPrice: String = "",
    @SerializedName("list_price_display")
    var listPriceDisplay: String = "",
    @SerializedName("sale_price")
    var salePrice: String = "",
    @SerializedName("sale_price_display")
    var salePriceDisplay: String = "",
    @SerializedName("localized_dutiable_price")
    var localizedDutiablePrice: String? = null,
    @SerializedName("localized_dutiable_price_display")
    var localizedDutiablePriceDisplay: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(region)
        out.writeString(currency)
        out.writeString(listPrice)
        out.writeString(listPriceDisplay)
        out.writeString(salePrice)
        out.writeString(salePriceDisplay)
        // These two may be null. writeString accepts null and readString returns it, so the reader
        // leaves them without non-null assertions.
        out.writeString(localizedDutiablePrice)
        out.writeString(localizedDutiablePriceDisplay)
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            // The first six reads are asserted non-null and must line up with the six non-null
            // fields written above; a null at any of those positions throws.
            return Price(parcel.readString()!!,
                         parcel.readString()!!,
                         parcel.readString()!!,
                         parcel.readString()!!,
                         parcel.readString()!!,
                         parcel.readString()!!,
                         parcel.readString(),
                         parcel.readString())
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
