/*
 * Maps JSON keys onto an optional category filter, a list of durations, an optional release time
 * and scene type, and a list of categories, and copies them through a Parcel. Each nullable field
 * is preceded by a 1/0 presence flag and each list by its size. createFromParcel must read the
 * fields in exactly the writer's order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Recommend(

    @SerializedName("category_filter")
    val categoryFilter: CategoryFilter? = null,

    @SerializedName("durations")
    val durations: List<Int> = emptyList(),

    @SerializedName("release_time")
    val releaseTime: Int? = null,

    @SerializedName("scene_type")
    val sceneType: Int? = null,

    @SerializedName("filter_category_list")
    val filterCategoryList: List<Category> = emptyList()

): Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag tells the reader whether a CategoryFilter body follows; when the filter is
        // null, only 0 is written.
        parcel.writeInt((categoryFilter?.let { 1 } ?: 0))
        categoryFilter?.writeToParcel(parcel, flags)
        // Durations are written as raw ints after their count, so [15, 30] becomes 2, 15, 30.
        parcel.writeInt(durations.size)
        for (item in durations) {
            parcel.writeInt(item)
        }
        parcel.writeInt(releaseTime?.let { 1 } ?: 0)
        if (releaseTime != null) {
            parcel.writeInt(releaseTime)
        }
        parcel.writeInt(sceneType?.let { 1 } ?: 0)
        if (sceneType != null) {
            parcel.writeInt(sceneType)
        }
        parcel.writeInt(filterCategoryList.size)
        for (item in filterCategoryList) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Recommend> {
        override fun createFromParcel(parcel: Parcel): Recommend {
            // The flag is consumed first; on 0 nothing else is read here, so the next int is taken
            // as the duration count.
            val categoryFilter = if (parcel.readInt() == 0) null else CategoryFilter.CREATOR.createFromParcel(parcel)
            val durationsSize = parcel.readInt()
            val durations = ArrayList<Int>(durationsSize).apply { for (i in 0 until durationsSize) { add(parcel.readInt()) } }
            val releaseTime = if (parcel.readInt() == 0) null else parcel.readInt()
            val sceneType = if (parcel.readInt() == 0) null else parcel.readInt()
            val filterCategoryListSize = parcel.readInt()
            // Each Category is rebuilt by its own CREATOR, which must read exactly what
            // Category.writeToParcel wrote, or the parcel position is off for anything read after
            // this object.
            val filterCategoryList = ArrayList<Category>(filterCategoryListSize).apply { for (i in 0 until filterCategoryListSize) { add(Category.CREATOR.createFromParcel(parcel)) } }
            return Recommend(categoryFilter, durations, releaseTime, sceneType, filterCategoryList)
        }

        override fun newArray(size: Int): Array<Recommend?> {
            return arrayOfNulls(size)
        }
    }
}
