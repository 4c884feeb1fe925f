/*
 * Carries a promotion campaign and its sub-campaigns, and parcels them by hand so they can pass
 * between Android components. writeToParcel and createFromParcel must keep the same order: a
 * presence flag and the campaign info, then a count and each sub-campaign, each written by that
 * type's own parceling.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LivePromotionCampaign(
    @SerializedName("campaign_info")
    val campaignInfo: CampaignInfo? = null,
    @SerializedName("sub_campaigns_list")
    val subCampaignsList: List<ComCampaignInfo> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (campaignInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            campaignInfo.writeToParcel(out, flags)
        }
        // The count goes first so the reader knows how many items follow; for an empty list it
        // writes 0, and the reader's range 1..0 yields no items.
        out.writeInt(subCampaignsList.size)
        subCampaignsList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LivePromotionCampaign> =
            object : Parcelable.Creator<LivePromotionCampaign> {
                override fun createFromParcel(parcel: Parcel): LivePromotionCampaign {
                    // Kotlin evaluates these arguments left to right, so each parcel.run block
                    // reads the fields in the order they were written.
                    return LivePromotionCampaign(
                        parcel.run { if (readInt() == 0) null else CampaignInfo.CREATOR.createFromParcel(this) },
                        parcel.run { (1..readInt()).map { ComCampaignInfo.CREATOR.createFromParcel(this) } }
                    )
                }

                override fun newArray(size: Int): Array<LivePromotionCampaign?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
