/*
 * Carries two lists of FAQ entries, which Gson reads from the "common" and "general" keys, and
 * parcels them by handing each entry to FeedbackCommonFeedbackListGetResponseV3's own writer and
 * CREATOR. writeToParcel and createFromParcel must share one layout: a count and then that many
 * entries, first for common and then for general.
 */
package faq

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FaqInfoMap(
    @SerializedName("common")
    val common: List<FeedbackCommonFeedbackListGetResponseV3> = emptyList(),
    @SerializedName("general")
    val general: List<FeedbackCommonFeedbackListGetResponseV3> = emptyList(),
) : Parcelable, Serializable {

    override fun describeContents() = 0
    /**
     * An empty list writes only a count of 0, which reads back as an empty ArrayList rather than
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(common.size)
        common.forEach { item -> item.writeToParcel(parcel, flags) }
        parcel.writeInt(general.size)
        general.forEach { item -> item.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<FaqInfoMap> {

        override fun createFromParcel(parcel: Parcel): FaqInfoMap {
            // Each argument reads its count and then exactly that many entries, so the second
            // block starts where the first one ends.
            return FaqInfoMap(
                parcel.let { source -> val size = source.readInt(); val items = ArrayList<FeedbackCommonFeedbackListGetResponseV3>(size); for (i in 0 until size) { val item = FeedbackCommonFeedbackListGetResponseV3.CREATOR.createFromParcel(source); items.add(item) }; items },
                parcel.let { source -> val size = source.readInt(); val items = ArrayList<FeedbackCommonFeedbackListGetResponseV3>(size); for (i in 0 until size) { val item = FeedbackCommonFeedbackListGetResponseV3.CREATOR.createFromParcel(source); items.add(item) }; items },
            )
        }

        override fun newArray(size: Int): Array<FaqInfoMap?> {
            return arrayOfNulls(size)
        }
    }

}
