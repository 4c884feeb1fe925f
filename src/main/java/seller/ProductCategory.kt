/*
 * Describes a category tree node with an id, a name and nested children, and parcels it
 * recursively. Each node writes its two strings, then its child count, then every child in
 * depth-first order; the creator mirrors this, so the count must come before the children it
 * announces.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductCategory(
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("category_children") val categoryChildren: List<ProductCategory> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(categoryName)
        // Example: a node with two leaf children writes id, name, 2, then each child's id, name
        // and 0; an empty list writes just 0.
        parcel.writeInt(categoryChildren.size)
        categoryChildren.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategory> = object : Parcelable.Creator<ProductCategory> {
            override fun createFromParcel(parcel: Parcel): ProductCategory {
                val categoryId = parcel.readString()
                val categoryName = parcel.readString()
                val childCount = parcel.readInt()
                val categoryChildren = ArrayList<ProductCategory>(childCount)
                repeat(childCount) {
                    categoryChildren.add(ProductCategory.CREATOR.createFromParcel(parcel))
                }
                return ProductCategory(categoryId, categoryName, categoryChildren)
            }

            override fun newArray(size: Int): Array<ProductCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
