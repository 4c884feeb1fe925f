/*
 * Holds a shop name and a list of ProductCategoryChain entries, keyed for Gson. It is written to a
 * Parcel as the name string, then a count and each chain's own Parcel data, and CREATOR reads them
 * back in that order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LocalPHBaseInfoData(
    @field:SerializedName("shop_name")
    private val shopName: String? = null,
    @field:SerializedName("product_category_chains")
    private val productCategoryChains: List<ProductCategoryChain> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopName)
        parcel.writeInt(productCategoryChains.size)
        productCategoryChains.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<LocalPHBaseInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalPHBaseInfoData {
            val shopName = parcel.readString()
            val productCategoryChains = mutableListOf<ProductCategoryChain>()
            // The count is read once, when the range is built. For 3 chains the loop reads exactly
            // 3 ProductCategoryChain records, and a count of 0 leaves the list empty.
            for (i in 0 until parcel.readInt()) {
                productCategoryChains.add(ProductCategoryChain.CREATOR.createFromParcel(parcel))
            }
            return LocalPHBaseInfoData(shopName, productCategoryChains)
        }

        override fun newArray(size: Int): Array<LocalPHBaseInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
