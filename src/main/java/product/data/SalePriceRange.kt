/*
 * Maps a region to a price range string. Gson reads it from JSON by the annotated names, and it is
 * parcelled for passing between Android components. region is written before priceRange and read
 * back in that order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SalePriceRange(
    @SerializedName("region")
    var region: String = "",
    @SerializedName("price_range")
    var priceRange: String = "",
) : Parcelable, Serializable {
    class SalePriceRangeCreator : Parcelable.Creator<SalePriceRange> {
        override fun createFromParcel(parcel: Parcel): SalePriceRange {
            // The !! reads hold because both fields are non-null when written. A null string in
            // the parcel throws.
            return SalePriceRange(
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }
        override fun newArray(size: Int): Array<out SalePriceRange?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SalePriceRange> = SalePriceRangeCreator()
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(region)
        parcel.writeString(priceRange)
    }
}
