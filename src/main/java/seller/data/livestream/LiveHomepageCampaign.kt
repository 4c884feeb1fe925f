/*
 * Carries the campaign top banners from JSON and parcels them as a count followed by each
 * LiveCampaignBanner, which createFromParcel reads back in that order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveHomepageCampaign(
    @SerializedName("top_banner")
    val topBanner: List<LiveCampaignBanner> = emptyList()
): Parcelable , Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(topBanner.size)
        topBanner.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveHomepageCampaign> {
        override fun createFromParcel(parcel: Parcel): LiveHomepageCampaign {
            // The count decides how many banners are read; zero yields an empty list, and a
            // negative value makes List throw.
            val count = parcel.readInt()
            return LiveHomepageCampaign(List(count) { LiveCampaignBanner.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<LiveHomepageCampaign?> {
            return arrayOfNulls(size)
        }
    }
}
