/*
 * Describes one playable variant of a video, with its main and backup URLs, URL expiry,
 * dimensions, format, size, bitrate, quality, codec and a nullable nonOriginal value.
 * writeToParcel and VideoInfoCreator must list the fields in an identical order, because a parcel
 * carries no field names.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field has a constructor default, so an instance built without arguments has empty strings,
 * zero numbers and a null nonOriginal.
 */
data class VideoInfo(
    @SerializedName("main_url")
    val mainUrl: String = "",
    @SerializedName("backup_url")
    val backupUrl: String = "",
    @SerializedName("url_expire")
    val urlExpire: Long = 0,
    @SerializedName("height")
    val height: Long = 0,
    @SerializedName("width")
    val width: Long = 0,
    @SerializedName("format")
    val format: String = "",
    @SerializedName("size")
    val size: Long = 0,
    @SerializedName("bitrate")
    val bitrate: Long = 0,
    @SerializedName("video_quality")
    val videoQuality: String = "",
    @SerializedName("codec_type")
    val codecType: String = "",
    @SerializedName("non_original")
    val nonOriginal: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is two strings, three longs, a string, two longs and then three strings;
        // swapping two fields of the same type would compile but silently exchange their values.
        parcel.writeString(mainUrl)
        parcel.writeString(backupUrl)
        parcel.writeLong(urlExpire)
        parcel.writeLong(height)
        parcel.writeLong(width)
        parcel.writeString(format)
        parcel.writeLong(size)
        parcel.writeLong(bitrate)
        parcel.writeString(videoQuality)
        parcel.writeString(codecType)
        // nonOriginal is the only nullable field, and writeString accepts null for it.
        parcel.writeString(nonOriginal)
    }

    class VideoInfoCreator : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            // Every string except nonOriginal is asserted non-null, which matches the non-null
            // properties that writeToParcel writes; only nonOriginal keeps a possible null.
            return VideoInfo(
                mainUrl = parcel.readString()!!,
                backupUrl = parcel.readString()!!,
                urlExpire = parcel.readLong(),
                height = parcel.readLong(),
                width = parcel.readLong(),
                format = parcel.readString()!!,
                size = parcel.readLong(),
                bitrate = parcel.readLong(),
                videoQuality = parcel.readString()!!,
                codecType = parcel.readString()!!,
                nonOriginal = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = VideoInfoCreator()
    }
}
