/*
 * Wraps the Video items from a JSON video_list field. It parcels them as an item count followed by
 * each item's own parcel data, and CREATOR rebuilds the list by reading that count and then that
 * many items.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetVideoData(

    @SerializedName("video_list")
    val videoList: List<Video> = listOf()

): Parcelable, Serializable {
    companion object CREATOR: Parcelable.Creator<GetVideoData> {
        override fun createFromParcel(parcel: Parcel): GetVideoData = GetVideoData(
            mutableListOf<Video>().apply {
                // For three videos the parcel holds 3 and then three Video records; for an empty
                // list it holds 0, and the loop never runs.
                repeat(parcel.readInt()) {
                    add(Video.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<GetVideoData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val videoListSize = videoList.size
        parcel.writeInt(videoListSize)
        videoList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
