/*
 * Holds one page of category search results with a cursor for the next page, and writes it into a
 * Parcel together with its nested CategoryList objects.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import product.data.CategoryList
import com.google.gson.annotations.SerializedName

data class SearchCategoriesData(
    @SerializedName("categories") var categories: List<CategoryList> = emptyList(),
    @SerializedName("next_cursor") var nextCursor: Int = 0,
    @SerializedName("has_more") var hasMore: Boolean = false
) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The list goes out as a count followed by each element, so the reader knows how many
        // CategoryList entries to read before it reaches nextCursor; for example, two entries
        // write 2, then both entries' data, then the cursor and the flag.
        out.writeInt(categories.size)
        categories.forEach { it.writeToParcel(out, flags) }
        out.writeInt(nextCursor)
        out.writeInt(if (hasMore) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SearchCategoriesData> {
        override fun createFromParcel(parcel: Parcel): SearchCategoriesData {
            return SearchCategoriesData(
                ArrayList<CategoryList>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(CategoryList.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SearchCategoriesData?> {
            return arrayOfNulls(size)
        }
    }
}
