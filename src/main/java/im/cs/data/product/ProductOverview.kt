/*
 * Holds one product summary that Gson fills from snake_case JSON keys and that can be passed as a
 * Parcelable or through Java serialization. equals and hashCode cover every field, so overviews
 * with the same content match in sets and maps. writeToParcel and ProductOverviewCreator share one
 * fixed field order: id, name, image, range count with each range, stock, then URL. The nested
 * ProductImg and SalePriceRange values are written inline by their own writeToParcel and read back
 * by their own CREATOR.
 */
package im.cs.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ProductOverview(
    @field:SerializedName("product_id"     ) private val productId: String,
    @field:SerializedName("product_name"   ) private val productName: String,
    @field:SerializedName("image"          ) private val image: ProductImg,
    @field:SerializedName("sale_price_ranges") private val salePriceRanges: List<SalePriceRange>,
    @field:SerializedName("total_available_stock") private val totalAvailableStock: Int,
    @field:SerializedName("backend_url"    ) private val backendUrl: String?
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductOverview) return false

        if (productId != other.productId) return false
        if (productName != other.productName) return false
        if (image != other.image) return false
        if (salePriceRanges != other.salePriceRanges) return false
        if (totalAvailableStock != other.totalAvailableStock) return false
        if (backendUrl != other.backendUrl) return false

        return true
    }

    /**
     * Folds the same six fields that equals compares, each step multiplying by 31, so equal
     * objects always get equal hashes; a null backendUrl adds 0.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + image.hashCode()
        result = 31 * result + salePriceRanges.hashCode()
        result = 31 * result + totalAvailableStock
        result = 31 * result + (backendUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductOverview(" +
        "productId=$productId, " +
        "productName=$productName, " +
        "image=$image, " +
        "salePriceRanges=$salePriceRanges, " +
        "totalAvailableStock=$totalAvailableStock, " +
        "backendUrl=$backendUrl" +
        ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(productName)
        // The image goes in with no null marker or type tag, so the reader must call
        // ProductImg.CREATOR at exactly this position.
        image.writeToParcel(dest, flags)
        // The count comes first so the creator knows how many ranges to read; an empty list writes
        // just 0 and no range data.
        dest.writeInt(salePriceRanges.size)
        for (sprItr in salePriceRanges) {
            sprItr.writeToParcel(dest, flags)
        }
        dest.writeInt(totalAvailableStock)
        // writeString accepts null, so a missing URL round-trips as null.
        dest.writeString(backendUrl)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductOverview> = ProductOverviewCreator()
    }

    class ProductOverviewCreator : Parcelable.Creator<ProductOverview> {
        override fun createFromParcel(source: Parcel): ProductOverview {
            // Reads must mirror writeToParcel's order exactly; one skipped or extra read shifts
            // every later field.
            val productId = source.readString()
            val productName = source.readString()
            val image = ProductImg.CREATOR.createFromParcel(source)
            val salePriceRangesSize = source.readInt()
            val salePriceRanges: ArrayList<SalePriceRange> = ArrayList<SalePriceRange>(salePriceRangesSize)
            // For a count of 3, three SalePriceRange records are read back to back before the
            // stock int.
            repeat(salePriceRangesSize) {
                salePriceRanges += SalePriceRange.CREATOR.createFromParcel(source)
            }
            val totalAvailableStock = source.readInt()
            val backendUrl = source.readString()
            return ProductOverview(
                productId =                      productId!!,
                productName =                    productName!!,
                image =                          image,
                salePriceRanges =                salePriceRanges,
                totalAvailableStock =            totalAvailableStock,
                backendUrl =                     backendUrl
            )
        }

        override fun newArray(size: Int): Array<out ProductOverview?> =
            arrayOfNulls<ProductOverview>(size)
    }
}
