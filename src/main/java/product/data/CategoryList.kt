/*
 * Wraps a list of top-level Category trees and writes it into a Parcel as a count followed by each
 * tree, leaving each tree's layout to Category.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CategoryList(
    @SerializedName("categories") var categories: List<Category> = emptyList()
) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(categories.size)
        categories.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CategoryList> {
        override fun createFromParcel(parcel: Parcel): CategoryList {
            return CategoryList(
                ArrayList<Category>().apply {
                    // The count read here must match the size that writeToParcel wrote; an empty
                    // list writes 0 and reads back as an empty ArrayList.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(Category.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CategoryList?> {
            return arrayOfNulls(size)
        }
    }
}
