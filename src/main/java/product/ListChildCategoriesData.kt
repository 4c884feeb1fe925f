/*
 * Holds the categories listed under the JSON key "available_categories" and lets them be passed as
 * a Parcel. writeToParcel writes the element count first and then each Category in list order.
 * CREATOR reads that count and rebuilds exactly that many categories with Category.CREATOR, so
 * both sides depend on the same order.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import product.data.Category
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListChildCategoriesData(
    @SerializedName("available_categories")
    val availableCategories: List<Category> = emptyList()
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells the reader how many Category records follow; an empty list writes just
        // 0.
        parcel.writeInt(availableCategories.size)
        availableCategories.forEach {
            it.writeToParcel(parcel, flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<ListChildCategoriesData> {
        override fun createFromParcel(parcel: Parcel): ListChildCategoriesData {
            val availableCategories = mutableListOf<Category>()
            val i = parcel.readInt()
            for (x in 0 until i) {
                // Each call consumes one Category's fields from the current parcel position, in
                // the order they were written.
                availableCategories.add(Category.CREATOR.createFromParcel(parcel))
            }
            return ListChildCategoriesData(
                availableCategories
            )
        }

        override fun newArray(size: Int): Array<ListChildCategoriesData?> {
            return arrayOfNulls(size)
        }
    }
}
