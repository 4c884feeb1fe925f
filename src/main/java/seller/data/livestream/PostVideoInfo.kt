/*
 * Describes a video and its cover for a post, with all seven fields held as nullable strings
 * parsed by Gson. It is parceled as seven writeString calls with no flags, because writeString and
 * readString already carry null. The creator reads the fields back in the identical order, so
 * adding, removing or swapping a field must change both sides together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostVideoInfo(
        @SerializedName("video_duration")
        val videoDuration: String? = null,

        @SerializedName("cover_uri")
        val coverUri: String? = null,

        @SerializedName("video_description")
        val videoDescription: String? = null,

        @SerializedName("video_width")
        val videoWidth: String? = null,

        @SerializedName("video_height")
        val videoHeight: String? = null,

        @SerializedName("cover_width")
        val coverWidth: String? = null,

        @SerializedName("cover_height")
        val coverHeight: String? = null

) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Inside with(parcel), the explicit this and the bare calls both target the parcel.
        this.writeString(videoDuration)
        writeString(coverUri)
        writeString(videoDescription)
        writeString(videoWidth)
        writeString(videoHeight)
        writeString(coverWidth)
        writeString(coverHeight)
    }

    class PostVideoInfoCreator : Parcelable.Creator<PostVideoInfo> {
        override fun createFromParcel(parcel: Parcel) =
            PostVideoInfo(
                videoDuration = parcel.readString(),
                coverUri = parcel.readString(),
                videoDescription = parcel.readString(),
                videoWidth = parcel.readString(),
                videoHeight = parcel.readString(),
                coverWidth = parcel.readString(),
                coverHeight = parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<PostVideoInfo?>(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostVideoInfo> = PostVideoInfoCreator()
    }
}
