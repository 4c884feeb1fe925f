/*
 * Holds one video record that Gson fills from JSON keys and that Android passes between components
 * as a Parcelable. Equality and hashing cover all five fields, including the nested VideoInfo
 * list. writeToParcel and the nested VideoCreator must keep one field order: id, duration,
 * postUrl, mediaType, then a count followed by each VideoInfo in that class's own parcel form.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep these values.
 */
class Video(
    @field:SerializedName("id")
    private val id: String? = null,
    @field:SerializedName("duration")
    private val duration: Double = 0.0,
    @field:SerializedName("post_url")
    private val postUrl: String = "",
    @field:SerializedName("media_type")
    private val mediaType: String = "",
    @field:SerializedName("video_infos")
    private val videoInfos: List<VideoInfo> = emptyList()
) : Parcelable, Serializable {
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + duration.hashCode()
        result = 31 * result + postUrl.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + videoInfos.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Video) return false

        if (id != other.id) return false
        if (duration.compareTo(other.duration) != 0) return false
        if (postUrl != other.postUrl) return false
        if (mediaType != other.mediaType) return false
        if (videoInfos != other.videoInfos) return false

        return true
    }

    override fun toString(): String {
        return "Video(id=$id, duration=$duration, postUrl=$postUrl, mediaType=$mediaType, videoInfos=$videoInfos)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeDouble(duration)
        dest.writeString(postUrl)
        dest.writeString(mediaType)
        // The list is stored as its size followed by each element, so the creator knows how many
        // VideoInfo records to read; with two entries the parcel holds 2 and then both records.
        dest.writeInt(videoInfos.size)
        videoInfos.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoCreator()

    }


    class VideoCreator : Parcelable.Creator<Video> {
        override fun createFromParcel(source: Parcel): Video {
            val id = source.readString()
            val duration = source.readDouble()
            // These two were written from non-null fields, so the !! assertions hold for parcels
            // made by writeToParcel.
            val postUrl = source.readString()!!
            val mediaType = source.readString()!!
            val size = source.readInt()
            val videoInfos: List<VideoInfo> = ArrayList<VideoInfo>(size).also { list ->
                repeat(size) {
                    list += VideoInfo.CREATOR.createFromParcel(source)
                }
            }
            return Video(id, duration, postUrl, mediaType, videoInfos)
        }

        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)

    }


}
