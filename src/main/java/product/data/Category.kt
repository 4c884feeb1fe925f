/*
 * Represents a node in a category tree whose children are Category objects of the same type, and
 * writes the whole subtree into a Parcel recursively. writeToParcel writes the node's own fields,
 * then the child count, then each child depth-first. createFromParcel reads in the same order and
 * calls itself for each child.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id") var id: String = "",
    @SerializedName("name_key") var nameKey: String = "",
    @SerializedName("parent_id") var parentId: String = "",
    @SerializedName("level") var level: Int = 0,
    @SerializedName("is_leaf") var isLeaf: Boolean = false,
    @SerializedName("name") var name: String? = null,
    @SerializedName("children") var children: List<Category> = emptyList()
) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(nameKey)
        out.writeString(parentId)
        out.writeInt(level)
        out.writeInt(if (isLeaf) 1 else 0)
        out.writeString(name)
        // For example, a node with two leaf children writes 2, then each child's fields followed
        // by that child's own count of 0, which ends the recursion.
        out.writeInt(children.size)
        children.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                ArrayList<Category>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
