/*
 * Holds a campaign banner's display data: title, time range, description, image, color code,
 * participant count and an adapted rule. Gson fills the fields from JSON. In a Parcel, the strings
 * are written directly and the optional image gets a presence flag. The enum rule is stored as a
 * presence flag plus its constant name. The creator reads the values back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.AdaptedRule

data class CompetitionCampaignBanner(
    @SerializedName("campaign_title") private val campaignTitle: String? = null,
    @SerializedName("campaign_time_range") private val campaignTimeRange: String? = null,
    @SerializedName("campaign_desc") private val campaignDesc: String? = null,
    @SerializedName("image") private val image: Image? = null,
    @SerializedName("color_code") private val colorCode: String? = null,
    @SerializedName("participate_cnt") private val participateCnt: String? = null,
    @SerializedName("adapted_rule") private val adaptedRule: AdaptedRule? = null
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(campaignTitle)
            writeString(campaignTimeRange)
            writeString(campaignDesc)
            // Image is nullable, so a 0 or 1 flag comes before its data. Image writes its own
            // fields when present.
            when (image) {
                null -> {
                    writeInt(0)
                }
                else -> {
                    writeInt(1)
                    image.writeToParcel(parcel, flags)
                }
            }
            writeString(colorCode)
            writeString(participateCnt)
            if (adaptedRule == null) writeInt(0) else {
                writeInt(1)
                // The enum is stored by its constant name, so renaming a constant changes what a
                // Parcel holds.
                writeString(adaptedRule.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompetitionCampaignBanner> = CompetitionCampaignBannerCreator()
    }

    class CompetitionCampaignBannerCreator : Parcelable.Creator<CompetitionCampaignBanner> {
        override fun createFromParcel(parcel: Parcel): CompetitionCampaignBanner {
            // Reading follows the write order: three strings, the image flag and image, two
            // strings, then the rule flag and name. AdaptedRule.valueOf throws
            // IllegalArgumentException for a name that matches no constant.
            return CompetitionCampaignBanner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AdaptedRule.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CompetitionCampaignBanner?> {
            return arrayOfNulls(size)
        }
    }
}
