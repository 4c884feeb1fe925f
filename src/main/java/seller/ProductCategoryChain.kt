/*
 * Wraps an ordered list of categories, parceled as a count followed by each category's own
 * recursive parcel data. Reading mirrors that: the count sizes the list and drives how many
 * categories are read.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductCategoryChain (
    @SerializedName("product_categories") val productCategories: List<ProductCategory> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productCategories.size)
        productCategories.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductCategoryChain> {
            override fun createFromParcel(parcel: Parcel): ProductCategoryChain {
                val productCategoryCount = parcel.readInt()
                val productCategories = ArrayList<ProductCategory>(productCategoryCount)
                // Each call consumes one whole category subtree, children included, so the next
                // read starts at the following sibling; a count of 0 yields an empty list.
                repeat(productCategoryCount) {
                    productCategories.add(ProductCategory.CREATOR.createFromParcel(parcel))
                }
                return ProductCategoryChain(productCategories)
            }

            override fun newArray(size: Int): Array<ProductCategoryChain?> {
                return arrayOfNulls(size)
            }
        }
    }
}
