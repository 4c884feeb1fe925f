package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

data class Price(
    @c_2("region")
    var region: String = "",
    @c_2("currency")
    var currency: String = "",
    @c_2("list_price")
    var listPrice: String = "",
    @c_2("list_price_display")
    var listPriceDisplay: String = "",
    @c_2("sale_price")
    var salePrice: String = "",
    @c_2("sale_price_display")
    var salePriceDisplay: String = "",
    @c_2("localized_dutiable_price")
    var localizedDutiablePrice: String? = null,
    @c_2("localized_dutiable_price_display")
    var localizedDutiablePriceDisplay: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Eight strings are written in a fixed order and read back by position. Swapping two of them
     * silently mixes up the prices rather than failing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(region)
        out.writeString(currency)
        out.writeString(listPrice)
        out.writeString(listPriceDisplay)
        out.writeString(salePrice)
        out.writeString(salePriceDisplay)
        out.writeString(localizedDutiablePrice)
        out.writeString(localizedDutiablePriceDisplay)
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            // The first six strings are asserted non-null, so a null in any of them throws while
            // reading.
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
