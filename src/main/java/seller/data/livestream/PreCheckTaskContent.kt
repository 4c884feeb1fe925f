/*
 * Carries a task's text, optional video details and a list of post anchors, mapped from JSON by
 * Gson keys and passed as a Parcelable. writeToParcel and the private constructor share one
 * layout: the text, a presence flag followed by the video's own fields, then the anchor count and
 * each anchor.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PreCheckTaskContent(
    @SerializedName("text") val text: String? = null,
    @SerializedName("video_info") val videoInfo: BasicVideoInfo? = null,
    @SerializedName("post_anchors") val postAnchors: List<PostAnchorInfo> = listOf(),
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreCheckTaskContent> = object : Parcelable.Creator<PreCheckTaskContent> {
            override fun createFromParcel(parcel: Parcel): PreCheckTaskContent = PreCheckTaskContent(parcel)

            override fun newArray(size: Int): Array<PreCheckTaskContent?> = arrayOfNulls(size)
        }
    }

    /**
     * Must read in the same order writeToParcel writes. A 0 flag leaves videoInfo null, and a
     * count of zero or less leaves postAnchors empty, because repeat then runs no iterations.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else BasicVideoInfo.CREATOR.createFromParcel(parcel),
        mutableListOf<PostAnchorInfo>().also { list ->
            parcel.readInt().also {
                repeat(it) {
                    list += PostAnchorInfo.CREATOR.createFromParcel(parcel)
                }
            }
        },
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(text)
        if (videoInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            videoInfo.writeToParcel(parcel, flags)
        }
        writeInt(postAnchors.size)
        postAnchors.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
