/*
 * Describes one product as parsed by Gson. It holds the product's id, name and image, its rating
 * and 30-day sales fields, three price strings, and two boolean flags. Every field except the
 * booleans is a string. The product is parcelled as eleven fields in a fixed order, and
 * createFromParcel reads them back in that same order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MultiVerseDomainProduct(
    @SerializedName("product_id")
    val productId: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("img")
    val img: String = "",
    @SerializedName("is_available")
    val isAvailable: Boolean = false,
    @SerializedName("rating")
    val rating: String = "",
    @SerializedName("sold_count_30_days")
    val soldCount30Days: String = "",
    @SerializedName("sold_count_30_days_desc")
    val soldCount30DaysDesc: String = "",
    @SerializedName("sale_price_format")
    val salePriceFormat: String = "",
    @SerializedName("origin_price_format")
    val originPriceFormat: String = "",
    @SerializedName("discount_format")
    val discountFormat: String = "",
    @SerializedName("is_free_shipping")
    val isFreeShipping: Boolean = false
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeString(img)
        // isAvailable is sent as int 1 or 0, and the reader turns any nonzero int into true, so it
        // must sit fourth, between img and rating, on both sides.
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeString(rating)
        parcel.writeString(soldCount30Days)
        parcel.writeString(soldCount30DaysDesc)
        parcel.writeString(salePriceFormat)
        parcel.writeString(originPriceFormat)
        parcel.writeString(discountFormat)
        // isFreeShipping is the last field and uses the same int encoding for its boolean.
        parcel.writeInt(if (isFreeShipping) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MultiVerseDomainProduct> {
        /**
         * Each string is asserted non-null to match the non-null properties that were written; a
         * Parcel written in a different order would give fields the wrong values.
         */
        override fun createFromParcel(parcel: Parcel): MultiVerseDomainProduct = MultiVerseDomainProduct(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size filled with nulls, for the Parcelable framework
         * to fill in.
         */
        override fun newArray(size: Int): Array<MultiVerseDomainProduct?> = arrayOfNulls(size)
    }
}
