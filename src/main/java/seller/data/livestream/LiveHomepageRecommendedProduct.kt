/*
 * Holds recommended products from JSON and parcels them as a count followed by each Product, which
 * createFromParcel reads back in the same order to rebuild the list.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveHomepageRecommendedProduct(
    @SerializedName("products")
    val products: List<Product> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(products.size)
        products.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveHomepageRecommendedProduct> {
        override fun createFromParcel(parcel: Parcel): LiveHomepageRecommendedProduct {
            // An empty products list round-trips as a single 0; a negative count would make List
            // throw.
            val count = parcel.readInt()
            return LiveHomepageRecommendedProduct(List(count) { Product.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<LiveHomepageRecommendedProduct?> {
            return arrayOfNulls(size)
        }
    }
}
