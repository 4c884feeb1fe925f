/*
 * Holds one price range for a region, with every field optional, mapped from JSON by Gson and
 * transferable as a Parcelable or by Java serialization. writeToParcel and SalePriceRangeCreator
 * move the four strings in the same order, and ProductOverview embeds instances inline in its own
 * parcel.
 */
package im.cs.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SalePriceRange(
    @field:SerializedName("region"     ) private val region: String? = null,
    @field:SerializedName("price_range") private val priceRange: String? = null,
    @field:SerializedName("lower_price") private val lowerPrice: String? = null,
    @field:SerializedName("upper_price") private val upperPrice: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SalePriceRange) return false

        if (region != other.region) return false
        if (priceRange != other.priceRange) return false
        if (lowerPrice != other.lowerPrice) return false
        if (upperPrice != other.upperPrice) return false

        return true
    }

    /**
     * A null field counts as 0; with only upperPrice = "1" set, the first three steps stay 0 and
     * the last gives 31*0 + 49 = 49.
     */
    override fun hashCode(): Int {
        var result = region?.hashCode() ?: 0
        result = 31 * result + (priceRange?.hashCode() ?: 0)
        result = 31 * result + (lowerPrice?.hashCode() ?: 0)
        result = 31 * result + (upperPrice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SalePriceRange(" +
        "region=$region, " +
        "priceRange=$priceRange, " +
        "lowerPrice=$lowerPrice, " +
        "upperPrice=$upperPrice" +
        ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each string goes in bare, because writeString records null itself and no presence flag
        // is needed; this four-field order is the contract with SalePriceRangeCreator.
        dest.writeString(region)
        dest.writeString(priceRange)
        dest.writeString(lowerPrice)
        dest.writeString(upperPrice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SalePriceRange> = SalePriceRangeCreator()
    }

    class SalePriceRangeCreator : Parcelable.Creator<SalePriceRange> {
        override fun createFromParcel(source: Parcel): SalePriceRange {
            // Reads the strings in write order; a field written as null comes back as null.
            val region = source.readString()
            val priceRange = source.readString()
            val lowerPrice = source.readString()
            val upperPrice = source.readString()
            return SalePriceRange(
                region = region,
                priceRange = priceRange,
                lowerPrice = lowerPrice,
                upperPrice = upperPrice
            )
        }

        override fun newArray(size: Int): Array<out SalePriceRange?> =
            arrayOfNulls<SalePriceRange>(size)
    }
}
