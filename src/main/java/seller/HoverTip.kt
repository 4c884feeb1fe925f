/*
 * Holds the content of a hover tip: a title, a description, an optional image, optional video
 * player info and a learn-more URL, all nullable. Gson fills it, and it is passed as a Parcelable
 * or a Serializable. The two nested objects are written inline into the same Parcel, each after a
 * 0/1 marker. The three strings are written directly because writeString accepts null.
 * writeToParcel and createFromParcel must keep the sequence title, desc, image marker and image,
 * video marker and info, URL in step.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import com.google.gson.annotations.SerializedName
import seller.data.VideoPlayerInfo
import java.io.Serializable

class HoverTip(
    @SerializedName(value = "title")
    private val title: String? = null,

    @SerializedName(value = "desc")
    private val desc: String? = null,

    @SerializedName(value = "image")
    private val image: Image? = null,

    @SerializedName(value = "video_player_info")
    private val videoPlayerInfo: VideoPlayerInfo? = null,

    @SerializedName(value = "learn_more_url")
    private val learnMoreUrl: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every field; image and videoPlayerInfo are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HoverTip) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (image != other.image) return false
        if (videoPlayerInfo != other.videoPlayerInfo) return false
        if (learnMoreUrl != other.learnMoreUrl) return false
        return true
    }

    /**
     * Combines the five hashes with multiplier 31 and uses 0 for any null, so a tip with all
     * fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (videoPlayerInfo?.hashCode() ?: 0)
        result = 31 * result + (learnMoreUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HoverTip(title=$title, desc=$desc, image=$image, videoPlayerInfo=$videoPlayerInfo, learnMoreUrl=$learnMoreUrl)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        // The marker lets the reader skip Image.CREATOR when no image was written; without it, the
        // reader could not tell an absent image from the next field.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        if (videoPlayerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The video info is written after the image, so its data sits between the image and
            // the URL. Its creator must consume exactly what it writes for learnMoreUrl to be read
            // from the right position.
            videoPlayerInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(learnMoreUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HoverTip> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<HoverTip> {
        override fun createFromParcel(parcel: Parcel): HoverTip {
            // Each readInt marker is evaluated just before its nested creator, in argument order,
            // which reproduces the write order.
            return HoverTip(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else VideoPlayerInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HoverTip?> = arrayOfNulls(size)
    }

}
