package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.VideoFormat
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoPreviewInfo(
    @SerializedName("preview_url") val previewUrl: String? = null,
    @SerializedName("pack_format") val packFormat: VideoFormat? = null,
    @SerializedName("duration") val duration: Int? = null
): Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(previewUrl)
        // The enum is stored by name behind a presence flag, so reordering VideoFormat constants
        // does not change parcelled data, but renaming one breaks reading.
        if (packFormat == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(packFormat.name)
        }
        // A duration of 0 is written as flag 1 then 0, so it stays distinct from a null duration,
        // which is only flag 0.
        if (duration == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoPreviewInfo> {
        /**
         * Each takeIf reads its flag before the value; skipping a flag would shift every later
         * read.
         */
        override fun createFromParcel(parcel: Parcel): VideoPreviewInfo {
            return VideoPreviewInfo(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { VideoFormat.valueOf(parcel.readString()!!) },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<VideoPreviewInfo?> {
            return arrayOfNulls(size)
        }
    }
}
