/*
 * Carries an uploaded Video, read from JSON key video, and parcels it purely by delegating to
 * Video's own format.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import common.Video
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NotifyUploadCompletionData(
    @SerializedName(value = "video") val video: Video
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(
        Video.CREATOR.createFromParcel(parcel))

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No presence flag is written because video is non-null, so the parcel holds only Video's
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        video.writeToParcel(dest, flags)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<NotifyUploadCompletionData> {
        override fun createFromParcel(parcel: Parcel): NotifyUploadCompletionData {
            return NotifyUploadCompletionData(parcel)
        }

        override fun newArray(size: Int): Array<NotifyUploadCompletionData?> {
            return arrayOfNulls(size)
        }
    }

}
