/*
 * Holds a video's id, download link and packing format, mapped from JSON by the serialized names
 * and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must agree on field order: two strings, then a presence flag and, when
 * it is set, the format's enum name.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.VideoFormat
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoExportInfo(
    @SerializedName("video_id") val videoId: String? = null,
    @SerializedName("download_url") val downloadUrl: String? = null,
    @SerializedName("pack_format") val packFormat: VideoFormat? = null
): Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        dest.writeString(downloadUrl)
        // A 0/1 flag comes before the enum name because a null format has no name to write; the
        // reader consumes the name only after a nonzero flag.
        if (packFormat == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(packFormat.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoExportInfo> {
        /**
         * Reads in the same order as writeToParcel. VideoFormat.valueOf throws
         * IllegalArgumentException if the stored name matches no current constant, for example
         * after a constant is renamed.
         */
        override fun createFromParcel(parcel: Parcel): VideoExportInfo {
            return VideoExportInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { VideoFormat.valueOf(parcel.readString()!!) }
            )
        }

        override fun newArray(size: Int): Array<VideoExportInfo?> {
            return arrayOfNulls(size)
        }
    }

}
