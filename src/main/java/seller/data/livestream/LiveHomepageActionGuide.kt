/*
 * Wraps a list of action guides for the live homepage, read from JSON by Gson and passed as a
 * Parcelable. The parcel holds only the guide count followed by each guide.
 * HomepageActionGuideCreator reads the count and rebuilds that many guides in order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveHomepageActionGuide constructor(
    @field:SerializedName("action_guide") val actionGuide: List<ActionGuide> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.actionGuide.size)
        for (item in this.actionGuide) {
            item.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class HomepageActionGuideCreator : Parcelable.Creator<LiveHomepageActionGuide> {
        override fun createFromParcel(parcel: Parcel): LiveHomepageActionGuide {
            return LiveHomepageActionGuide(
                List(parcel.readInt()) { ActionGuide.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<LiveHomepageActionGuide?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveHomepageActionGuide> = HomepageActionGuideCreator()
    }
}
