/*
 * Carries the category list, filled by Gson from "category_list", and flattens it into a Parcel as
 * a count followed by each Category in list order. ParcelCreator reads the count first, then
 * rebuilds that many Categories, so both sides must keep this layout.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class GetCategoryData(
    @SerializedName("category_list")
    val categoryList: List<Category> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryList.size)
        categoryList.forEach { it.writeToParcel(parcel, flags) }
    }

    class ParcelCreator : Parcelable.Creator<GetCategoryData> {
        override fun createFromParcel(parcel: Parcel): GetCategoryData {
            // The count drives how many records are read. For example, 3 reads the next three
            // Category records, and 0 gives an empty list.
            val size = parcel.readInt()
            val list = ArrayList<Category>(size)
            repeat(size) {
                list.add(Category.CREATOR.createFromParcel(parcel))
            }
            return GetCategoryData(list)
        }

        override fun newArray(size: Int): Array<GetCategoryData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCategoryData> = ParcelCreator()
    }
}
