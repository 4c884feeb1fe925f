/*
 * Holds mission header settings read from JSON by Gson and passes them between Android components
 * as a Parcel, or through Java serialization. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order. A 1/0 marker comes before the optional background image,
 * and a count comes before the dismiss tips list.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * mission wrap header config
 */
data class MissionWrapHeader(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("intro")
    val intro: String? = null,
    @SerializedName("explore_more_title")
    val exploreMoreTitle: String? = null,
    @SerializedName("explore_more_url")
    val exploreMoreUrl: String? = null,
    @SerializedName("background_image")
    val backgroundImage: Icon? = null,
    @SerializedName("dismiss_tips")
    val dismissTips: List<DismissTip> = listOf(),
    @SerializedName("dismiss_feedback_title")
    val dismissFeedbackTitle: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(intro)
        dest.writeString(exploreMoreTitle)
        dest.writeString(exploreMoreUrl)
        // The icon is written as a 1 marker followed by its own data, or as a lone 0 when it is
        // absent. The marker tells the reader whether to call Icon.CREATOR, and without it every
        // later field would shift.
        backgroundImage?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        // The tip count goes first. With two tips the parcel holds 2 and then each tip's data,
        // which createFromParcel replays with MutableList(2).
        dest.writeInt(dismissTips.size)
        dismissTips.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(dismissFeedbackTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MissionWrapHeader> {
            override fun createFromParcel(parcel: Parcel): MissionWrapHeader {
                // Reads in writeToParcel's order: four strings, the icon marker and optional icon,
                // the tip count and that many DismissTip.CREATOR results, then the feedback title.
                // An empty tip list round-trips as count 0.
                return MissionWrapHeader(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.run { Icon.CREATOR.createFromParcel(parcel) },
                    MutableList(parcel.readInt()) { DismissTip.CREATOR.createFromParcel(parcel) },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MissionWrapHeader?> {
                return arrayOfNulls(size)
            }
        }
    }
}
