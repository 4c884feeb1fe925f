/*
 * Holds the player-side details of a video, such as its player address, cover and linked article,
 * decoded from the JSON keys in the SerializedName annotations. It carries these details across
 * Android components in a Parcel. writeToParcel emits the six strings in declaration order and
 * then videoDuration behind an int presence marker, and createFromParcel reads them back in
 * exactly that order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 视频播放器信息
 *
 * @see [VideoInfo]
 */
data class VideoPlayerInfo(
        @SerializedName("vid")
        val vid: String? = null,
        /**
         * 视频封面的地址
         */
        @SerializedName("cover")
        val cover: String? = null,
        @SerializedName("player_url")
        /**
         * 视频播放器的地址
         */
        val playerUrl: String? = null,
        @SerializedName("article_url")
        val articleUrl: String? = null,
        @SerializedName("article_id")
        val articleId: String? = null,
        @SerializedName("article_cover")
        val articleCover: String? = null,
        @SerializedName("video_duration")
        val videoDuration: Long? = null,
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vid)
        parcel.writeString(cover)
        parcel.writeString(playerUrl)
        parcel.writeString(articleUrl)
        parcel.writeString(articleId)
        parcel.writeString(articleCover)

        // Example: videoDuration = 15000 writes int 1 then long 15000. Null writes only int 0, and
        // the reader then skips readLong.
        when (videoDuration) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(videoDuration)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoPlayerInfo> {
        override fun createFromParcel(parcel: Parcel): VideoPlayerInfo {
            // Reads must follow the write order, and a marker other than 0 means the next slot
            // holds a long.
            return VideoPlayerInfo(
                    vid = parcel.readString(),
                    cover = parcel.readString(),
                    playerUrl = parcel.readString(),
                    articleUrl = parcel.readString(),
                    articleId = parcel.readString(),
                    articleCover = parcel.readString(),
                    videoDuration = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readLong()
                    }
            )
        }

        override fun newArray(size: Int): Array<VideoPlayerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
