/*
 * Groups inspiration videos under one InspirationType class together with a video count, filled by
 * Gson from JSON and sent as a Parcel. The enum travels as its constant name, the videos as a
 * count followed by each LiveInspirationVideo's own parcel data, and videoCnt as a presence int
 * plus a long.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.InspirationType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 灵感视频分类
 */
data class LiveInspirationVideoByClass(
    @SerializedName("video_class") private val videoClass: InspirationType? = null,
    @SerializedName("videos") private val videos: List<LiveInspirationVideo> = emptyList(),
    @SerializedName("video_cnt") private val videoCnt: Long? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveInspirationVideoByClass> = InspirationVideoByClassCreator()
    }

    class InspirationVideoByClassCreator : Parcelable.Creator<LiveInspirationVideoByClass> {
        /**
         * A missing class name makes readString()!! throw, and a name not among InspirationType's
         * constants makes valueOf throw.
         */
        override fun createFromParcel(input: Parcel): LiveInspirationVideoByClass = LiveInspirationVideoByClass(
            videoClass = if (input.readInt() != 0) InspirationType.valueOf(input.readString()!!) else null,
            videos = (0 until input.readInt()).map { LiveInspirationVideo.CREATOR.createFromParcel(input) },
            videoCnt = if (input.readInt() != 0) input.readLong() else null
        )
        override fun newArray(size: Int): Array<LiveInspirationVideoByClass?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(output: Parcel, flags: Int) {
        if (videoClass == null) output.writeInt(0) else { output.writeInt(1); output.writeString(videoClass.name) }
        output.writeInt(videos.size)
        videos.forEach { it.writeToParcel(output, flags) }
        // videoCnt is written after the videos, so the reader finishes every video before its
        // marker. It is stored apart from videos.size and never compared with it.
        if (videoCnt == null) output.writeInt(0) else { output.writeInt(1); output.writeLong(videoCnt) }
    }
}
