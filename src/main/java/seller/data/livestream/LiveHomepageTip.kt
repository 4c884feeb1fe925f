/*
 * Groups learning tips and learning videos, filled by Gson from JSON and passed as a Parcel. Both
 * lists are non-null, so each is written as a count followed by its elements, with no presence
 * marker. TipCreator reads the tip count and tips before the video count and videos.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveHomepageTip(
    @SerializedName("learning_tips") private val learningTips: List<LearningTip> = emptyList(),
    @SerializedName("learning_videos") private val learningVideos: List<CommonVideo> = emptyList()
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveHomepageTip> = TipCreator()
    }

    class TipCreator : Parcelable.Creator<LiveHomepageTip> {
        override fun createFromParcel(input: Parcel): LiveHomepageTip = LiveHomepageTip(
            learningTips = (0 until input.readInt()).map { LearningTip.CREATOR.createFromParcel(input) },
            learningVideos = (0 until input.readInt()).map { CommonVideo.CREATOR.createFromParcel(input) }
        )
        override fun newArray(size: Int): Array<LiveHomepageTip?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(output: Parcel, flags: Int) {
        // Example: two tips and no videos write 2, tip, tip, 0, and reading a count of 0 gives an
        // empty list.
        output.writeInt(learningTips.size)
        learningTips.forEach { it.writeToParcel(output, flags) }
        output.writeInt(learningVideos.size)
        learningVideos.forEach { it.writeToParcel(output, flags) }
    }
}
