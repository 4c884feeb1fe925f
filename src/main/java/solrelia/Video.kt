/*
 * Describes a single video: its id, its duration, a poster URL and a list of VideoInfo variants.
 * writeToParcel lays out the scalar fields and then a counted list of VideoInfo records.
 * VideoCreator reads them back in that same order.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Video(
    @SerializedName("vid")
    val vid: String = "",
    @SerializedName("duration")
    val duration: Double = 0.0,
    @SerializedName("poster_url")
    val posterUrl: String = "",
    @SerializedName("video_infos")
    val videoInfos: List<VideoInfo> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is vid, duration, posterUrl, then the count and the VideoInfo records, and the
        // reader relies on this exact sequence.
        parcel.writeString(vid)
        parcel.writeDouble(duration)
        parcel.writeString(posterUrl)
        parcel.writeInt(videoInfos.size)
        videoInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class VideoCreator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            // The !! assertions hold for parcels produced by writeToParcel, because vid and
            // posterUrl are non-null Strings and so are never written as null.
            return Video(
                vid = parcel.readString()!!,
                duration = parcel.readDouble(),
                posterUrl = parcel.readString()!!,
                videoInfos = mutableListOf<VideoInfo>().apply {
                    // With a count of 2, two VideoInfo records are read back to back, each
                    // consuming its full eleven-field layout.
                    repeat(parcel.readInt()) {
                        add(VideoInfo.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoCreator()
    }
}
