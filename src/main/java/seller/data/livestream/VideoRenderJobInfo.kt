package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.TaskStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoRenderJobInfo(
    @SerializedName("job_id") val jobId: String = "",
    @SerializedName("job_status") val jobStatus: TaskStatus = TaskStatus.Created,
    @SerializedName("video") val video: VideoGenInfo? = null
): Serializable, Parcelable {

    /**
     * jobId and jobStatus are non-null, so they are written without flags; the status is stored by
     * its enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(jobId)
        dest.writeString(jobStatus.name)
        if (video == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            video.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoRenderJobInfo> {
        override fun createFromParcel(parcel: Parcel): VideoRenderJobInfo {
            // Both readString()!! calls throw if a null string was stored, and TaskStatus.valueOf
            // throws on a name that is no longer a constant.
            return VideoRenderJobInfo(
                parcel.readString()!!,
                TaskStatus.valueOf(parcel.readString()!!),
                parcel.readInt().takeIf { it != 0 }?.run { VideoGenInfo.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<VideoRenderJobInfo?> {
            return arrayOfNulls(size)
        }
    }
}
