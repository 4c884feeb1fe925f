/*
 * Describes a category node with an id, a name, a level and child categories, forming a tree that
 * Gson fills from nested children arrays. Parcelling walks the tree depth first: each node writes
 * its own fields, then its child count, then each child's writeToParcel. The creator rebuilds the
 * tree by calling CREATOR recursively in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("category_id")
        val categoryId: String? = null,
        @SerializedName("category_name")
        val categoryName: String? = null,
        @SerializedName("level")
        val level: Int? = null,
        @SerializedName("children")
        val children: List<Category> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(categoryId)
        out.writeString(categoryName)
        if (level == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(level)
        }
        // For example, a node with two leaf children writes its fields, then 2, then each leaf,
        // and each leaf ends with 0 children.
        out.writeInt(children.size)
        for (i in 0 until children.size) {
            children[i].writeToParcel(out, flags)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()

        @Suppress("UNCHECKED_CAST")
        class CategoryCreator : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel): Category {
                return Category (
                    parcel.readString(),
                    parcel.readString(),
                    (if (parcel.readInt() == 0) null else parcel.readInt()),
                    (mutableListOf<Category>().apply {
                        for (i in 0 until parcel.readInt()) {
                            // The recursive call consumes each child's whole subtree before the
                            // next sibling is read.
                            add(Category.CREATOR.createFromParcel(parcel))
                        }
                    }) as List<Category>
                )
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}
