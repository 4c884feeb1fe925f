/*
 * Defines a recursive category node that Gson can fill, that compares by value, and that can pass
 * through an Android Parcel. writeToParcel and CategoryCreator must keep the same field order: id,
 * name, a child count followed by each child written in place, two string lists, then the nullable
 * code. Children are written by recursing into writeToParcel and read back by recursing through
 * CREATOR, so a whole subtree travels in one parcel.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Category(
    @SerializedName("categoryId") val categoryId: String = "",
    @SerializedName("categoryName") val categoryName: String = "",
    @SerializedName("children") val children: List<Category> = emptyList(),
    @SerializedName("variables") private val variables: List<String> = emptyList(),
    @SerializedName("links") private val links: List<String> = emptyList(),
    @SerializedName("categoryCode") private val categoryCode: String? = null,
) : Parcelable, Serializable {
    /**
     * Compares all six fields, including the private ones; children are compared recursively
     * through List equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Category) return false

        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (children != other.children) return false
        if (variables != other.variables) return false
        if (links != other.links) return false
        if (categoryCode != other.categoryCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + variables.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + (categoryCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Category(categoryId=$categoryId, categoryName=$categoryName, children=$children, variables=$variables, links=$links, categoryCode=$categoryCode)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: a category with two leaf children writes its id and name, the int 2, then both
     * children's full records, before its own two lists and code.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(categoryName)
        parcel.writeInt(children.size)
        children.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(variables)
        parcel.writeStringList(links)
        parcel.writeString(categoryCode)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Category> = CategoryCreator()
    }

    class CategoryCreator : Parcelable.Creator<Category> {
        /**
         * The !! calls throw if the parcel holds null in those slots; writeToParcel fills them
         * from non-null fields.
         */
        override fun createFromParcel(parcel: Parcel): Category =
            Category(
                categoryId = parcel.readString()!!,
                categoryName = parcel.readString()!!,
                children = parcel.readInt().let { size ->
                    ArrayList<Category>(size).apply {
                        // Reads each child through the companion CREATOR, consuming exactly the
                        // record that the matching recursive writeToParcel produced.
                        repeat(size) { add(CREATOR.createFromParcel(parcel)) }
                    }
                },
                variables = parcel.createStringArrayList()!!,
                links = parcel.createStringArrayList()!!,
                categoryCode = parcel.readString(),
            )

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
