/*
 * Holds a feedback-list response that Gson fills through the SerializedName keys, and lets it
 * cross Android Parcel boundaries. writeToParcel and CREATOR.createFromParcel must use the same
 * order: the nullable Long, the string, then the FAQ info map and then the entrance map. Before
 * the Long and before each map goes an int presence flag, 0 for null and 1 for present. Each
 * nested map delegates to its own writeToParcel and CREATOR, so those formats have to stay in step
 * with this one as well.
 */
package faq

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FeedbackCommonFeedbackListV3GetResponseData(
    @SerializedName("status_code")
    val statusCode: Long? = null,
    @SerializedName("status_message")
    val statusMessage: String? = null,
    @SerializedName("faq_info_map")
    val faqInfoMap: FaqInfoMap? = null,
    @SerializedName("entrance_map")
    val entranceMap: EntranceMap? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeLong cannot encode null, so the 0/1 flag lets the reader know whether any long
        // follows.
        if (statusCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(statusCode)
        }
        // No flag is needed here because Parcel.writeString accepts null and readString gives it
        // back.
        parcel.writeString(statusMessage)
        if (faqInfoMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            faqInfoMap.writeToParcel(parcel, flags)
        }
        if (entranceMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            entranceMap.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackCommonFeedbackListV3GetResponseData> = object : Parcelable.Creator<FeedbackCommonFeedbackListV3GetResponseData> {
            // Arguments are read in the write order, and any change on either side shifts every
            // later read.
            override fun createFromParcel(parcel: Parcel) = FeedbackCommonFeedbackListV3GetResponseData(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else FaqInfoMap.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else EntranceMap.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<FeedbackCommonFeedbackListV3GetResponseData?> = arrayOfNulls(size)
        }
    }
}
