/*
 * Groups a campaign banner with the seller's competition info, and either part may be absent. In a
 * Parcel, each part is written as an int flag, followed by the part's own data only when the part
 * is present. The creator reads each flag and then calls that type's CREATOR, so the two methods
 * must handle the banner and the info in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CompetitionCampaign(
    @SerializedName("banner") private val banner: CompetitionCampaignBanner? = null,
    @SerializedName("seller_competition_info") private val sellerCompetitionInfo: SellerCompetitionInfo? = null
) : Serializable,
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The 0 or 1 flag lets the reader skip a missing banner without reading banner data.
            if (banner == null) writeInt(0) else {
                writeInt(1)
                banner.writeToParcel(parcel, flags)
            }
            if (sellerCompetitionInfo == null) writeInt(0) else {
                writeInt(1)
                sellerCompetitionInfo.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompetitionCampaign> = CompetitionCampaignCreator()
    }

    class CompetitionCampaignCreator : Parcelable.Creator<CompetitionCampaign> {
        override fun createFromParcel(parcel: Parcel): CompetitionCampaign {
            // The banner's flag and data are read in full before the info's flag, matching the
            // write order. A misplaced read would shift every later field.
            return CompetitionCampaign(
                if (parcel.readInt() == 0) null else CompetitionCampaignBanner.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SellerCompetitionInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CompetitionCampaign?> {
            return arrayOfNulls(size)
        }
    }
}
