/*
 * Holds the description of one video, decoded from the JSON keys given in the SerializedName
 * annotations, and moves it between Android components as a Parcel. writeToParcel lays out all
 * sixteen fields in declaration order. CREATOR.createFromParcel reads them back in that same order
 * to build a new instance, so the two lists must always change together. Strings go straight into
 * the parcel. Each nullable number and the nested Tag are preceded by an int marker, and the
 * reader treats 0 as null and any other marker as a present value.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 视频信息
 */
data class VideoInfo(
        /**
         * 视频的地址
         */
        @SerializedName("url")
        val url: String? = null,
        /**
         * 视频封面的地址
         */
        @SerializedName("cover")
        val cover: String? = null,
        /**
         * 视频id
         */
        @SerializedName("video_id")
        val videoId: String? = null,
        /**
         * 播放量，视频被观看的次数
         */
        @SerializedName("view_count")
        val viewCount: Tag? = null,
        /**
         * 视频的地址(首选)
         */
        @SerializedName("main_url")
        val mainUrl: String? = null,
        /**
         * 视频的地址(备份)
         */
        @SerializedName("backup_url")
        val backupUrl: String? = null,
        /**
         * url的过期时间
         */
        @SerializedName("url_expire")
        val urlExpire: Int? = null,
        /**
         * 视频资源的长宽
         */
        @SerializedName("width")
        val width: Int? = null,
        @SerializedName("height")
        val height: Int? = null,
        /**
         * 文件的哈希
         */
        @SerializedName("file_hash")
        val fileHash: String? = null,
        @SerializedName("format")
        val format: String? = null,
        /**
         * 文件的大小
         */
        @SerializedName("size")
        val size: Int? = null,
        /**
         * 视频码率
         */
        @SerializedName("bitrate")
        val bitrate: Int? = null,
        @SerializedName("video_quality")
        val videoQuality: String? = null,

        /**
         * 视频时长
         */
        @SerializedName("duration")
        val duration: Long? = null,
        /**
         * 视频封面
         */
        @SerializedName("app_cover")
        val appCover: String? = null,
) : Serializable, Parcelable {
    /**
     * Returns 0, so this object declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings need no marker because Parcel.writeString accepts null and readString gives it
        // back as null.
        parcel.writeString(url)
        parcel.writeString(cover)
        parcel.writeString(this.videoId)
        // nullable values are written with a 0/1 presence marker first
        when (viewCount) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // The Tag writes its own data inline right after the marker, so on reading,
                // Tag.CREATOR must receive the parcel at exactly this position.
                viewCount.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(mainUrl)
        parcel.writeString(backupUrl)

        when (urlExpire) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Example: urlExpire = 3600 becomes the ints 1 then 3600, while null becomes a
                // single 0 and nothing else.
                parcel.writeInt(urlExpire)
            }
        }

        when (width) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(width)
            }
        }

        when (this.height) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(this.height)
            }
        }

        parcel.writeString(fileHash)
        parcel.writeString(format)

        when (size) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(size)
            }
        }

        when (bitrate) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(bitrate)
            }
        }
        parcel.writeString(videoQuality)
        // Duration is a Long, so after the int marker it takes a long slot; reading it back with
        // readInt would shift every later field.
        when (duration) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(duration)
            }
        }
        // appCover is written last; any new field must be appended here and read at the same point
        // in createFromParcel.
        parcel.writeString(appCover)
    }

    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            // Named arguments are evaluated in the order written, and that order must match the
            // write order above; moving one of these lines would misread every field after it.
            return VideoInfo(
                    url = parcel.readString(),
                    cover = parcel.readString(),
                    videoId = parcel.readString(),
                    viewCount = when (parcel.readInt()) {
                        // Only a marker of exactly 0 means absent; any other int, not just 1, is
                        // taken as present, and the value is read next.
                        0 -> null
                        else -> Tag.CREATOR.createFromParcel(parcel)
                    },
                    mainUrl = parcel.readString(),
                    backupUrl = parcel.readString(),
                    urlExpire = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    width = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    height = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    fileHash = parcel.readString(),
                    format = parcel.readString(),
                    size = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    bitrate = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    videoQuality = parcel.readString(),
                    duration = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readLong()
                    },
                    appCover = parcel.readString()
            )
        }

        /**
         * Returns an array of the given length with every slot null, as Parcel needs when reading
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
