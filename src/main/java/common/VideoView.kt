/*
 * Represents a video entry whose fields may each be absent, filled from JSON by Gson and passed
 * between Android components as a Parcelable. Getters give read access to some of the fields,
 * while equals, hashCode and toString cover all sixteen. Parceling pairs writeToParcel with the
 * nested VideoViewCreator: strings go through writeString directly, while the nullable numbers and
 * the Tag each follow a 0 or 1 presence flag, so both sides must agree on field order and flag
 * placement.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so a JSON object that lacks a key leaves that field null
 * rather than a placeholder value.
 */
class VideoView(
    @field:SerializedName("url")
    private val url: String? = null,
    @field:SerializedName("cover")
    private val cover: String? = null,
    @field:SerializedName("video_id")
    private val videoId: String? = null,
    @field:SerializedName("view_count")
    private val viewCount: Tag? = null,
    @field:SerializedName("main_url")
    private val mainUrl: String? = null,
    @field:SerializedName("backup_url")
    private val backupUrl: String? = null,
    @field:SerializedName("url_expire")
    private val urlExpire: Int? = null,
    @field:SerializedName("width")
    private val width: Int? = null,
    @field:SerializedName("height")
    private val height: Int? = null,
    @field:SerializedName("file_hash")
    private val fileHash: String? = null,
    @field:SerializedName("format")
    private val format: String? = null,
    @field:SerializedName("size")
    private val size: Int? = null,
    @field:SerializedName("bitrate")
    private val bitrate: Int? = null,
    @field:SerializedName("video_quality")
    private val videoQuality: String? = null,
    @field:SerializedName("duration")
    private val duration: Long? = null,
    @field:SerializedName("app_cover")
    private val appCover: String? = null,

    ) : Parcelable, Serializable {
    companion object {

        /**
         * JvmField makes this a public static field, which is where Android looks for the creator
         * when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoView> = VideoViewCreator()

    }
    /**
     * Getters exist for ten fields. mainUrl, backupUrl, urlExpire, fileHash, bitrate and
     * videoQuality have none and are reached only through equals, toString and the parcel.
     */
    fun getAppCover(): String? {
        return appCover
    }

    fun getCover(): String? {
        return cover
    }

    fun getDuration(): Long? {
        return duration
    }

    override fun hashCode(): Int {
        // hashCode on a nullable value is Kotlin's extension that returns 0 for null, so each
        // absent field adds 0 before the next multiplication by 31. A VideoView with every field
        // null hashes to 0.
        var result = url.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + videoId.hashCode()
        result = 31 * result + viewCount.hashCode()
        result = 31 * result + mainUrl.hashCode()
        result = 31 * result + backupUrl.hashCode()
        result = 31 * result + urlExpire.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + fileHash.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + bitrate.hashCode()
        result = 31 * result + videoQuality.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + appCover.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoView) return false

        // Each != on nullable fields treats two nulls as equal and a null against a value as
        // different; viewCount is compared through Tag's own equals.
        if (url != other.url) return false
        if (cover != other.cover) return false
        if (videoId != other.videoId) return false
        if (viewCount != other.viewCount) return false
        if (mainUrl != other.mainUrl) return false
        if (backupUrl != other.backupUrl) return false
        if (urlExpire != other.urlExpire) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (fileHash != other.fileHash) return false
        if (format != other.format) return false
        if (size != other.size) return false
        if (bitrate != other.bitrate) return false
        if (videoQuality != other.videoQuality) return false
        if (duration != other.duration) return false
        if (appCover != other.appCover) return false

        return true
    }

    fun getFormat(): String? {
        return format
    }

    fun getHeight(): Int? {
        return height
    }


    fun getSize(): Int? {
        return size
    }

    fun getUrl(): String? {
        return url
    }

    fun getVideoId(): String? {
        return videoId
    }

    fun getViewCount(): Tag? {
        return viewCount
    }

    fun getWidth(): Int? {
        return width
    }

    override fun toString(): String {
        return "VideoView(url=$url, cover=$cover, videoId=$videoId, viewCount=$viewCount, mainUrl=$mainUrl, backupUrl=$backupUrl, urlExpire=$urlExpire, width=$width, height=$height, fileHash=$fileHash, format=$format, size=$size, bitrate=$bitrate, videoQuality=$videoQuality, duration=$duration, appCover=$appCover)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(cover)
        dest.writeString(videoId)
        // The Tag is written as flag 0 when absent, or as flag 1 followed by its own parcel
        // content, which Tag.CREATOR reads back.
        if (viewCount == null) {
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            viewCount.writeToParcel(dest, flags)
        }
        dest.writeString(mainUrl)
        dest.writeString(backupUrl)
        // Nullable ints use the same flag scheme because Parcel.writeInt has no null form: null
        // writes only 0, while a value of 720 writes 1 and then 720.
        if (urlExpire == null) {
            dest.writeInt(0)
        }
        else {
            dest.writeInt(1)
            dest.writeInt(urlExpire)
        }
        if (width == null) {
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        // Strings need no flag, since writeString accepts null and readString returns it.
        dest.writeString(fileHash)
        dest.writeString(format)
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
        }
        if (bitrate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bitrate)
        }

        dest.writeString(videoQuality)

        // duration is a Long, so its value goes through writeLong and must be read back with
        // readLong.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration)
        }
        dest.writeString(appCover)


    }


    class VideoViewCreator : Parcelable.Creator<VideoView> {
        /**
         * Reads in exactly the order writeToParcel writes. Each flag is read, left to right, just
         * before its value, so a 0 flag consumes no value and the next argument reads the
         * following field.
         */
        override fun createFromParcel(source: Parcel): VideoView = VideoView(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else Tag.CREATOR.createFromParcel(source),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString()
        )

        /**
         * Creates an array of nulls of the requested size, as Parcel needs when it reads typed
         * arrays.
         */
        override fun newArray(size: Int): Array<VideoView?> = arrayOfNulls(size)

            }

    }
