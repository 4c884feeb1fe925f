/*
 * Carries one page of product overviews with its paging details: page size, an optional total, the
 * next cursor and a has-more flag. Gson fills it by the annotated JSON keys. createFromParcel must
 * read in exactly the order writeToParcel writes: page size, presence flag and optional total,
 * cursor, has-more as 0 or 1, product count, then each product.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import product.data.ProductWebOverview
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListWebLocalProductsData(
    @SerializedName("page_size")
    val pageSize: Int = 0,

    @SerializedName("total_product_count")
    val totalProductCount: Int? = null,

    @SerializedName("next_cursor")
    val nextCursor: String = "",

    @SerializedName("has_more")
    val hasMore: Boolean = false,

    @SerializedName("products")
    val products: List<ProductWebOverview> = emptyList()
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageSize)
        // The optional count is written as a presence flag followed by the value
        totalProductCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(nextCursor)
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (hasMore) 1 else 0)
        // The size comes before the items so the reader knows how many products to rebuild.
        parcel.writeInt(products.size)
        products.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ListWebLocalProductsData> {
        override fun createFromParcel(parcel: Parcel): ListWebLocalProductsData {
            val pageSize = parcel.readInt()
            // A 0 flag means no total follows, so the second read is skipped; for example, flag 1
            // then 42 gives 42.
            val totalProductCount = if (parcel.readInt() == 0) null else parcel.readInt()
            // The !! throws if the parcel holds a null string at this position.
            val nextCursor = parcel.readString()!!
            val hasMore = parcel.readInt() != 0
            val products = mutableListOf<ProductWebOverview>()
            val productsSize = parcel.readInt()
            for (i in 0 until productsSize) {
                products.add(ProductWebOverview.CREATOR.createFromParcel(parcel))
            }
            return ListWebLocalProductsData(pageSize, totalProductCount, nextCursor, hasMore, products)
        }

        override fun newArray(size: Int): Array<ListWebLocalProductsData?> {
            return arrayOfNulls(size)
        }
    }
}
