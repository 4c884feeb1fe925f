/*
 * Wraps one optional guideline video so Gson can fill it from the "video" key and it can be passed
 * as a Parcel.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveHomepageSpotlight(
    @SerializedName("video") private val video: GuidelineVideo? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveHomepageSpotlight> = SpotlightCreator()
    }

    class SpotlightCreator : Parcelable.Creator<LiveHomepageSpotlight> {
        override fun createFromParcel(input: Parcel): LiveHomepageSpotlight = LiveHomepageSpotlight(
            video = if (input.readInt() != 0) GuidelineVideo.CREATOR.createFromParcel(input) else null
        )
        /**
         * Every slot of the returned array starts as null.
         */
        override fun newArray(size: Int): Array<LiveHomepageSpotlight?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(output: Parcel, flags: Int) {
        // A null video writes only a 0; otherwise a 1 precedes the video's own data, which
        // SpotlightCreator reads back through GuidelineVideo.CREATOR.
        if (video == null) output.writeInt(0) else { output.writeInt(1); video.writeToParcel(output, flags) }
    }
}
