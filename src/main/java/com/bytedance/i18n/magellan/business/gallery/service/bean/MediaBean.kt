/*
 * Models the media items a gallery can pick as a sealed Parcelable family: Image, Video and
 * Capture, a placeholder with no file. Each subclass writes its fields to a Parcel in a fixed
 * order, and its Creator reads them back in that same order, so the two must change together. The
 * base class compares by uri alone, but each subclass overrides equals and hashCode with its own
 * field comparison, so the uri rule decides equality for none of the three. The extras map exists
 * only in memory.
 */
package com.bytedance.i18n.magellan.business.gallery.service.bean

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class MediaBean private constructor(
    open val mediaId: Long,
    open val uri: Uri,
    private val width: Int,
    private val height: Int,
    private val mineType: String,
    open val size: Long
) : Parcelable {
    /**
     * This map is neither parceled nor compared, so its entries are lost when a bean is read back
     * from a Parcel and never affect equality or hashing.
     */
    val extras = HashMap<String, Any>()
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is MediaBean && this.uri == other.uri
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    class Image(
        override val mediaId: Long,
        override val uri: Uri,
        val width: Int,
        val height: Int,
        val mineType: String,
        override val size: Long,
        val orientation: Int,
        val format: Bitmap.CompressFormat? = null
    ) : MediaBean(mediaId, uri, width, height, mineType, size) {
        override fun describeContents() = 0

        /**
         * The field order here must match ImageCreator. format uses a presence flag: PNG writes 1
         * and then the string PNG, while null writes only 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(mediaId)
            parcel.writeParcelable(uri, flags)
            parcel.writeInt(width)
            parcel.writeInt(height)
            parcel.writeString(mineType)
            parcel.writeLong(size)
            parcel.writeInt(orientation)
            if (format == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(format.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = ImageCreator()
        }

        class ImageCreator : Parcelable.Creator<Image> {
            /**
             * Reads fields in write order. A null uri or mineType throws, and valueOf throws
             * IllegalArgumentException for a name that is not a CompressFormat constant.
             */
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(
                    parcel.readLong(),
                    parcel.readParcelable<Uri>(Image::class.java.classLoader)!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        Bitmap.CompressFormat.valueOf(parcel.readString()!!)
                    }
                )
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every constructor field counts, so two Images with the same uri but a different size are
         * unequal, and an Image never equals a Video.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Image) return false

            if (mediaId != other.mediaId) return false
            if (uri != other.uri) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (mineType != other.mineType) return false
            if (size != other.size) return false
            if (orientation != other.orientation) return false
            if (format != other.format) return false

            return true
        }

        /**
         * Mixes the same fields that equals compares, using the usual 31 multiplier, so equal
         * Images hash alike; a null format adds 0.
         */
        override fun hashCode(): Int {
            var result = mediaId.hashCode()
            result = 31 * result + uri.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + mineType.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + orientation
            result = 31 * result + (format?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Image(mediaId=$mediaId, uri=$uri, width=$width, height=$height, mineType=$mineType, " +
                "size=$size, orientation=$orientation, format=$format)"
        }
    }

    class Video(
        override val mediaId: Long,
        override val uri: Uri,
        val width: Int,
        val height: Int,
        val mineType: String,
        override val size: Long,
        val durationMs: Long,
        val isOriginal: Boolean = true,
        val videoCover: String? = null
    ) : MediaBean(mediaId, uri, width, height, mineType, size) {
        /**
         * Only two MIME types map explicitly; anything else, such as video/quicktime, falls back
         * to .mp4.
         */
        val fileExtension: String get() = when (mineType) {
            "video/mp4" -> ".mp4"
            "video/mov" -> ".mov"
            else -> ".mp4"
        }

        override fun describeContents() = 0

        /**
         * The order must match VideoCreator. isOriginal is written as 1 or 0, and writeString
         * accepts a null videoCover.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(mediaId)
            parcel.writeParcelable(uri, flags)
            parcel.writeInt(width)
            parcel.writeInt(height)
            parcel.writeString(mineType)
            parcel.writeLong(size)
            parcel.writeLong(durationMs)
            parcel.writeInt(if (isOriginal) 1 else 0)
            parcel.writeString(videoCover)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Video> = VideoCreator()
        }

        class VideoCreator : Parcelable.Creator<Video> {
            /**
             * Any non-zero int decodes as true, and readString returns null for a cover that was
             * written as null. A null uri or mineType throws.
             */
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(
                    parcel.readLong(),
                    parcel.readParcelable<Uri>(Video::class.java.classLoader)!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Compares every field, including durationMs, isOriginal and videoCover, so a different
         * cover makes two otherwise identical Videos unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false

            if (mediaId != other.mediaId) return false
            if (uri != other.uri) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (mineType != other.mineType) return false
            if (size != other.size) return false
            if (durationMs != other.durationMs) return false
            if (isOriginal != other.isOriginal) return false
            if (videoCover != other.videoCover) return false

            return true
        }

        /**
         * Covers the same fields that equals compares, with a null videoCover adding 0.
         */
        override fun hashCode(): Int {
            var result = mediaId.hashCode()
            result = 31 * result + uri.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + mineType.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + durationMs.hashCode()
            result = 31 * result + isOriginal.hashCode()
            result = 31 * result + (videoCover?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Video(mediaId=$mediaId, uri=$uri, width=$width, height=$height, mineType=$mineType, " +
                "size=$size, durationMs=$durationMs, isOriginal=$isOriginal, videoCover=$videoCover)"
        }
    }

    /**
     * Passes Uri.EMPTY, zero size and dimensions and an empty MIME type to the base, so only
     * mediaId carries data; the default id is -1.
     */
    class Capture(override val mediaId: Long = -1) : MediaBean(mediaId, Uri.EMPTY, 0, 0, "", 0L) {
        override fun describeContents() = 0

        /**
         * Only mediaId is written, because the constructor fixes all the other fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(mediaId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Capture> = CaptureCreator()
        }

        class CaptureCreator : Parcelable.Creator<Capture> {
            override fun createFromParcel(parcel: Parcel): Capture {
                return Capture(parcel.readLong())
            }

            override fun newArray(size: Int): Array<Capture?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Two Captures are equal whenever their ids match, so a new Capture() equals
         * defaultCapture from CaptureHolder, and hashCode uses the id alone.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Capture) return false

            if (mediaId != other.mediaId) return false

            return true
        }

        override fun hashCode(): Int {
            return mediaId.hashCode()
        }

        override fun toString(): String {
            return "Capture(mediaId=$mediaId)"
        }
    }
}
