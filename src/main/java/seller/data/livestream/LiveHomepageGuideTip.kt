/*
 * Wraps the learning tips from JSON and parcels them as a count followed by each LearningTip;
 * createFromParcel reads the count first and then that many tips, so both sides must keep this
 * order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveHomepageGuideTip(
    @SerializedName("learning_tips")
    val learningTips: List<LearningTip> = emptyList()
): Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(learningTips.size)
        learningTips.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveHomepageGuideTip> {
        override fun createFromParcel(parcel: Parcel): LiveHomepageGuideTip {
            // A count of zero restores an empty list, matching the default.
            val count = parcel.readInt()
            return LiveHomepageGuideTip(List(count) { LearningTip.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<LiveHomepageGuideTip?> {
            return arrayOfNulls(size)
        }
    }
}
