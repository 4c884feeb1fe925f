/*
 * Wraps the Video items from a JSON video_list field, with a parcel layout of an item count
 * followed by each Video's own data. CREATOR reads that count and then rebuilds the items one
 * after another in the order they were written.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NotifyUploadCompletionData(

    @SerializedName("video_list")
    val videoList: List<Video> = listOf()

): Parcelable, Serializable {
    companion object CREATOR: Parcelable.Creator<NotifyUploadCompletionData> {
        override fun createFromParcel(parcel: Parcel): NotifyUploadCompletionData = NotifyUploadCompletionData(
            mutableListOf<Video>().apply {
                // Each Video.CREATOR call has to consume exactly one Video's written data, so the
                // next iteration starts at the right position.
                repeat(parcel.readInt()) {
                    add(Video.CREATOR.createFromParcel(parcel))
                }
            }
        )

        override fun newArray(size: Int): Array<NotifyUploadCompletionData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val videoListSize = videoList.size
        // Writing the size first lets createFromParcel know how many records to read; an empty
        // list writes just 0.
        parcel.writeInt(videoListSize)
        videoList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
