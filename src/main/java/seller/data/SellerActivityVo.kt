/*
 * Bundles a seller's activity reward, two tags, the activity id and URL, ranking info and campaign
 * figures, deserialized by Gson and passed between Android components as a Parcelable. Nested
 * objects are written by their own writeToParcel and read back through their types' CREATOR
 * objects, so each nested type's read and write must agree as well. The parcel layout is
 * positional: VoCreator must consume values in exactly the order writeToParcel emits them, or
 * every later field is misread.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerActivityVo(
    @SerializedName("reward")
    private val reward: SellerRewardVo? = null,
    @SerializedName("reward_tag")
    private val rewardTag: Tag? = null,
    @SerializedName("progress_tag")
    private val progressTag: Tag? = null,
    @SerializedName("activity_id")
    private val activityId: String? = null,
    @SerializedName("activity_url")
    private val activityUrl: String? = null,
    @SerializedName("rank_info")
    private val rankInfo: SellerActivityRankInfo? = null,
    @SerializedName("seller_campaign_data")
    private val sellerCampaignData: List<SellerCampaignData> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable nested object is preceded by an int flag, 0 for null and 1 for present,
     * because a nested object's own writer cannot record that the object is absent. For example, a
     * null reward followed by a present rewardTag writes 0, then 1 and the tag's fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.reward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.reward.writeToParcel(parcel, flags)
        }

        if (this.rewardTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.rewardTag.writeToParcel(parcel, flags)
        }

        if (this.progressTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.progressTag.writeToParcel(parcel, flags)
        }

        parcel.writeString(this.activityId)
        parcel.writeString(this.activityUrl)
        if (this.rankInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.rankInfo.writeToParcel(parcel, flags)
        }

        // The list is written as a count followed by each element, so an empty list writes only 0
        // and reads back as an empty list.
        parcel.writeInt(this.sellerCampaignData.size)
        this.sellerCampaignData.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class VoCreator : Parcelable.Creator<SellerActivityVo> {
        override fun createFromParcel(parcel: Parcel): SellerActivityVo {
            val reward = if (parcel.readInt() == 0) null else SellerRewardVo.CREATOR.createFromParcel(parcel)
            val rewardTag = if (parcel.readInt() == 0) null else Tag.CREATOR.createFromParcel(parcel)
            val progressTag = if (parcel.readInt() == 0) null else Tag.CREATOR.createFromParcel(parcel)
            val activityId = parcel.readString()
            val activityUrl = parcel.readString()
            val rankInfo = if (parcel.readInt() == 0) null else SellerActivityRankInfo.CREATOR.createFromParcel(parcel)
            val dataSize = parcel.readInt()
            // The list is presized to the count read from the parcel, and repeat consumes exactly
            // that many elements, leaving the parcel positioned after the list.
            val data = ArrayList<SellerCampaignData>(dataSize)
            repeat(dataSize) {
                data += SellerCampaignData.CREATOR.createFromParcel(parcel)
            }

            return SellerActivityVo(
                reward = reward,
                rewardTag = rewardTag,
                progressTag = progressTag,
                activityId = activityId,
                activityUrl = activityUrl,
                rankInfo = rankInfo,
                sellerCampaignData = data,
            )
        }

        override fun newArray(size: Int): Array<SellerActivityVo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerActivityVo> = VoCreator()
    }
}
