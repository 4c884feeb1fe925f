/*
 * Carries the optional Video returned by the upload endpoint and moves it through a Parcel. A
 * leading presence flag lets the nullable field survive the round trip. When the Video is present,
 * its own layout follows the flag.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadVideoResponseData(
    @SerializedName("video")
    val video: Video? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag 0 means the Video is absent, and the flag 1 means its fields follow immediately
        // after.
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
    }

    class UploadVideoResponseDataCreator : Parcelable.Creator<UploadVideoResponseData> {
        override fun createFromParcel(parcel: Parcel): UploadVideoResponseData {
            // The flag is read first; 0 yields null, and any other value hands the rest of the
            // parcel to Video's creator.
            return UploadVideoResponseData(
                video = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UploadVideoResponseData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadVideoResponseData> = UploadVideoResponseDataCreator()
    }
}
