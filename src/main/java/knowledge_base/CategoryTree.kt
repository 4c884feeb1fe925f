/*
 * Wraps a list of top-level Category roots so the whole tree can be parsed by Gson, compared by
 * value and parcelled. The parcel holds the root count followed by each root's recursive Category
 * record, and CategoryTreeCreator reads them back in the same order.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CategoryTree @JvmOverloads constructor(@SerializedName("categories") val categories: List<Category> = emptyList()) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryTree) return false

        if (categories != other.categories) return false

        return true
    }

    override fun hashCode(): Int {
        return categories.hashCode()
    }

    override fun toString(): String {
        return "CategoryTree(categories=$categories)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categories.size)
        categories.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<CategoryTree> = CategoryTreeCreator()
    }

    class CategoryTreeCreator : Parcelable.Creator<CategoryTree> {
        override fun createFromParcel(parcel: Parcel): CategoryTree = CategoryTree(
            categories = parcel.readInt().let { size ->
                ArrayList<Category>(size).apply {
                    // Delegates to Category's creator, so each root pulls its own subtree from the
                    // parcel; an empty tree reads a count of 0 and yields an empty list.
                    repeat(size) { add(Category.CREATOR.createFromParcel(parcel)) }
                }
            })

        override fun newArray(size: Int): Array<CategoryTree?> {
            return arrayOfNulls(size)
        }
    }
}
