/*
 * Wraps the Video items from a JSON video_list field, with the same parcel layout as GetVideoData.
 * An item count is written first, then each Video writes itself, and CREATOR reads the count and
 * rebuilds that many items in the same order.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MGetVideoWithUpdateMessagesData(

    @SerializedName("video_list")
    val videoList: List<Video> = listOf()

): Parcelable, Serializable {
    companion object CREATOR: Parcelable.Creator<MGetVideoWithUpdateMessagesData> {
        override fun createFromParcel(parcel: Parcel): MGetVideoWithUpdateMessagesData = MGetVideoWithUpdateMessagesData(
            mutableListOf<Video>().apply {
                // The repeat count is the int written first by writeToParcel. A list of two videos
                // therefore reads 2 and then calls Video.CREATOR twice.
                repeat(parcel.readInt()) {
                    add(Video.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<MGetVideoWithUpdateMessagesData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size must go in before the items, or the reader would take the first Video's data as
        // its count.
        val videoListSize = videoList.size
        parcel.writeInt(videoListSize)
        videoList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
