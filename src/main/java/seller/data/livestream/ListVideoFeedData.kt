/*
 * Carries a feed page made of optional paging info, scene-type content entries and recommended
 * categories. Gson reads it from JSON, and it moves between components as a Parcelable. The parcel
 * holds, in order, a presence flag and the page, then a count and items for each of the two lists;
 * VideoFeedDataCreator consumes them in exactly that order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListVideoFeedData constructor(
    @field:SerializedName("page") val page: Page? = null,
    @field:SerializedName("scene_type_contents") val sceneTypeContents: List<SceneTypeContent> = emptyList(),
    @field:SerializedName("recommend_category_list") val recommendCategoryList: List<Category> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (page == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            page.writeToParcel(dest, flags)
        }
        // Each list carries its own count. With 0 scene entries and 3 categories, the stream holds
        // 0, then 3 and three category records, and the reader builds an empty list and a list of
        // three.
        dest.writeInt(this.sceneTypeContents.size)
        for (item in this.sceneTypeContents) {
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(this.recommendCategoryList.size)
        for (item in this.recommendCategoryList) {
            item.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class VideoFeedDataCreator : Parcelable.Creator<ListVideoFeedData> {
        override fun createFromParcel(parcel: Parcel): ListVideoFeedData {
            return ListVideoFeedData(
                if (parcel.readInt() == 0) null else Page.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) { SceneTypeContent.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { Category.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ListVideoFeedData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListVideoFeedData> = VideoFeedDataCreator()
    }
}
