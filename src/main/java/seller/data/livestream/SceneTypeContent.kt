/*
 * Groups videos under an optional scene type and title, read from JSON by Gson and copied through
 * a Parcel. The write order is the scene type flag and value, the video count and each video, then
 * the title. createFromParcel reads the fields in that same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SceneTypeContent(

    @SerializedName("scene_type")
    val sceneType: Int? = null,

    @SerializedName("videos")
    val videos: List<Video> = emptyList(),

    @SerializedName("title")
    val title: String? = null

): Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A sceneType of 3 writes 1 then 3, while null writes just 0, so the reader next sees the
        // video count.
        parcel.writeInt(sceneType?.let { 1 } ?: 0)
        if (sceneType != null) {
            parcel.writeInt(sceneType)
        }
        parcel.writeInt(videos.size)
        for (item in videos) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneTypeContent> {
        override fun createFromParcel(parcel: Parcel): SceneTypeContent {
            val sceneType = if (parcel.readInt() == 0) null else parcel.readInt()
            val videosSize = parcel.readInt()
            // Each Video reads its own fields through Video.CREATOR, advancing the parcel past
            // them before the title is read.
            val videos = ArrayList<Video>(videosSize).apply { for (i in 0 until videosSize) { add(Video.CREATOR.createFromParcel(parcel)) } }
            val title = parcel.readString()
            return SceneTypeContent(sceneType, videos, title)
        }

        override fun newArray(size: Int): Array<SceneTypeContent?> {
            return arrayOfNulls(size)
        }
    }
}
