/*
 * Describes one inspiration video by its creator, view and like counts and highlight segments,
 * filled by Gson from JSON and passed as a Parcel. Nullable fields get a 0 or 1 presence int
 * before their value, while the segment list is a count and then each segment.
 * InspirationVideoCreator must read these in exactly the order writeToParcel writes them.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 灵感视频
 */
data class LiveInspirationVideo(
    @SerializedName("creator") private val creator: CreatorInfo? = null,
    @SerializedName("views") private val views: Long? = null,
    @SerializedName("likes") private val likes: Long? = null,
    @SerializedName("highlight_segment") private val highlightSegment: List<HighlightSegment> = emptyList()
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveInspirationVideo> = InspirationVideoCreator()
    }

    class InspirationVideoCreator : Parcelable.Creator<LiveInspirationVideo> {
        override fun createFromParcel(input: Parcel): LiveInspirationVideo = LiveInspirationVideo(
            creator = if (input.readInt() != 0) CreatorInfo.CREATOR.createFromParcel(input) else null,
            views = if (input.readInt() != 0) input.readLong() else null,
            likes = if (input.readInt() != 0) input.readLong() else null,
            highlightSegment = (0 until input.readInt()).map { HighlightSegment.CREATOR.createFromParcel(input) }
        )
        override fun newArray(size: Int): Array<LiveInspirationVideo?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(output: Parcel, flags: Int) {
        if (creator == null) output.writeInt(0) else { output.writeInt(1); creator.writeToParcel(output, flags) }
        // Example: views of 5 writes int 1 then long 5, while null views writes only 0, so null
        // and zero stay distinct.
        if (views == null) output.writeInt(0) else { output.writeInt(1); output.writeLong(views) }
        if (likes == null) output.writeInt(0) else { output.writeInt(1); output.writeLong(likes) }
        // Segments are written inline without a presence marker, and an empty list writes just 0.
        output.writeInt(highlightSegment.size)
        highlightSegment.forEach { it.writeToParcel(output, flags) }
    }
}
