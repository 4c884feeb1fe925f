/*
 * Holds one page of a local product listing, decoded from JSON through the Gson field names and
 * passed between Android components as a Parcel. writeToParcel writes the total count, the list
 * length, each product, and then the two search-after strings. The Parcel constructor reads them
 * back in exactly that order, so a new field must go at the same position on both sides.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.product.ProductOverview
import java.io.Serializable

data class ListLocalProductsRespData(
    /**
     * The total number of products
     */
    @SerializedName("total_product_count")
    val totalProductCount: Int = 0,

    /**
     * List of products
     */
    @SerializedName("product_list")
    val productList: List<ProductOverview> = emptyList(),

    /**
     * Search-after parameters for the next page
     */
    @SerializedName("next_search_after_params")
    val nextSearchAfterParams: String? = null,

    /**
     * Search-after parameters for the previous page
     */
    @SerializedName("previous_search_after_params")
    val previousSearchAfterParams: String? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        totalProductCount = parcel.readInt(),
        productList = mutableListOf<ProductOverview>().apply {
            // The stored length sets how many products are rebuilt; an empty list was written as 0
            // and comes back as an empty list.
            repeat(parcel.readInt()) {
                // Each product is rebuilt by ProductOverview's CREATOR, which must consume exactly
                // what productOverview.writeToParcel wrote, or the strings after it are misread.
                add(ProductOverview.CREATOR.createFromParcel(parcel))
            }
        },
        nextSearchAfterParams = parcel.readString(),
        previousSearchAfterParams = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalProductCount)
        parcel.writeInt(productList.size)
        productList.forEach { productOverview ->
            productOverview.writeToParcel(parcel, flags)
        }

        // Either search-after string may be null; Parcel writes that as null and readString
        // returns null.
        parcel.writeString(nextSearchAfterParams)
        parcel.writeString(previousSearchAfterParams)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListLocalProductsRespData> {
            override fun createFromParcel(parcel: Parcel): ListLocalProductsRespData {
                return ListLocalProductsRespData(parcel)
            }

            override fun newArray(size: Int): Array<ListLocalProductsRespData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
