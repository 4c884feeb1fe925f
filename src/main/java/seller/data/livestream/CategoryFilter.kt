/*
 * Carries three lists of category ids, one for each level key. It parcels them with the built-in
 * string-list helpers in L1, L2, L3 order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CategoryFilter (
    @SerializedName("category_l1_ids")
    val categoryL1Ids: List<String> = listOf(),
    @SerializedName("category_l2_ids")
    val categoryL2Ids: List<String> = listOf(),
    @SerializedName("category_l3_ids")
    val categoryL3Ids: List<String> = listOf()
) : Parcelable, Serializable{
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeStringList writes a length and then each string, so the reader must read the lists
        // in the same sequence.
        out.writeStringList(categoryL1Ids)
        out.writeStringList(categoryL2Ids)
        out.writeStringList(categoryL3Ids)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryFilter> = CategoryFilterCreator()

        class CategoryFilterCreator : Parcelable.Creator<CategoryFilter> {
            override fun createFromParcel(parcel: Parcel): CategoryFilter {
                return CategoryFilter(
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<CategoryFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
