/*
 * Pairs an optional creator profile with that creator's video list and parcels both: a presence
 * flag then the CreatorInfo fields, followed by the list length and each Video in order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreatorVideo(
    @SerializedName("creator_info")
    val creatorInfo: CreatorInfo? = null,

    @SerializedName("videos")
    val videos: List<Video> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (creatorInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            creatorInfo.writeToParcel(out, flags)
        }
        // Writing the count first lets createFromParcel know how many Video records to read; an
        // empty list writes just 0.
        out.writeInt(videos.size)
        for (video in videos) {
            video.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorVideo> = object : Parcelable.Creator<CreatorVideo> {
            override fun createFromParcel(parcel: Parcel): CreatorVideo {
                val creatorInfo = if (parcel.readInt() == 0) {
                    null
                } else CreatorInfo.CREATOR.createFromParcel(parcel)

                val size = parcel.readInt()
                // The list is presized to the count read just before, and each Video.CREATOR call
                // consumes one record from the parcel.
                val videos = ArrayList<Video>(size).apply {
                    for (i in 0 until size) {
                        add(Video.CREATOR.createFromParcel(parcel))
                    }
                }

                return CreatorVideo(
                    creatorInfo = creatorInfo,
                    videos = videos
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CreatorVideo>(size)
        }
    }
}
