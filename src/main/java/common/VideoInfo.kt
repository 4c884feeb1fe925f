/*
 * Describes one rendition of a video, such as its URLs, dimensions, format, size and bitrate,
 * filled from JSON by Gson and passed between Android components as a Parcelable. All ten fields
 * take part in equals, hashCode and toString. writeToParcel and VideoInfoCreator share one fixed
 * field order, and Video relies on both when it writes and reads its list of these entries inside
 * its own parcel.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoInfo(
    @field:SerializedName("main_url")
    private val mainUrl: String = "",
    @field:SerializedName("backup_url")
    private val backupUrl: String = "",
    @field:SerializedName("url_expire")
    private val urlExpire: Int = 0,
    @field:SerializedName("width")
    private val width: Int = 0,
    @field:SerializedName("height")
    private val height: Int = 0,
    @field:SerializedName("file_hash")
    private val fileHash: String = "",
    @field:SerializedName("format")
    private val format: String = "",
    @field:SerializedName("size")
    private val size: Int = 0,
    @field:SerializedName("bitrate")
    private val bitrate: Int = 0,
    @field:SerializedName("video_quality")
    private val videoQuality: String = ""
) : Parcelable, Serializable {
    /**
     * Folds the fields with the usual multiplier 31, and Int fields are added as they are: width
     * 1280 adds 1280 to 31 times the running result, and any overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = mainUrl.hashCode()
        result = 31 * result + backupUrl.hashCode()
        result = 31 * result + urlExpire
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + fileHash.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + size
        result = 31 * result + bitrate
        result = 31 * result + videoQuality.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInfo) return false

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

        return true
    }

    override fun toString(): String {
        return "VideoInfo(mainUrl=$mainUrl, backupUrl=$backupUrl, urlExpire=$urlExpire, width=$width, height=$height, fileHash=$fileHash, format=$format, size=$size, bitrate=$bitrate, videoQuality=$videoQuality)"
    }

    override fun describeContents(): Int = 0

    /**
     * This order is the contract with VideoInfoCreator: five strings and five ints interleaved
     * exactly as the creator reads them, so a field added or moved on one side only shifts every
     * later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mainUrl)
        dest.writeString(backupUrl)
        dest.writeInt(urlExpire)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(fileHash)
        dest.writeString(format)
        dest.writeInt(size)
        dest.writeInt(bitrate)
        dest.writeString(videoQuality)
    }

    companion object {
        /**
         * Android needs this static creator to unparcel the class, and Video also calls it
         * directly for each list entry.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = VideoInfoCreator()
    }

    class VideoInfoCreator : Parcelable.Creator<VideoInfo> {
        /**
         * Kotlin evaluates arguments left to right, so each read lands in the constructor
         * parameter at the same position as its write; the !! assertions hold for strings written
         * from non-null fields.
         */
        override fun createFromParcel(source: Parcel): VideoInfo = VideoInfo(
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readString()!!
        )

        override fun newArray(size: Int): Array<VideoInfo?> = arrayOfNulls(size)

    }

}
