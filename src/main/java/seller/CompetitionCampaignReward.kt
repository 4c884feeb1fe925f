/*
 * Holds a competition reward: a rich-text title, a list of reward details and optional tip and
 * note strings. Parcel writing passes the title and each detail to their own writeToParcel. The
 * creator rebuilds them through RichText.CREATOR and CampaignRewardDetail.CREATOR. The list goes
 * into the Parcel as a count followed by that many elements, and both methods must keep the same
 * order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CompetitionCampaignReward(
    @SerializedName("reward_title") private val rewardTitle: RichText,
    @SerializedName("reward_detail") private val rewardDetail: List<CampaignRewardDetail>,
    @SerializedName("reward_tips_title") private val rewardTipsTitle: String?,
    @SerializedName("reward_tips_text") private val rewardTipsText: String?,
    @SerializedName("addition_note") private val additionNote: String?
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The title is declared non-null, so it is written with no presence flag, and the
            // creator always reads one back.
            rewardTitle.writeToParcel(parcel, flags)
            // The size goes first so the reader knows how many detail records to read. For
            // example, 2 is followed by two records.
            writeInt(rewardDetail.size)
            rewardDetail.forEach { it.writeToParcel(this, flags) }
            writeString(rewardTipsTitle)
            writeString(rewardTipsText)
            writeString(additionNote)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompetitionCampaignReward> = CompetitionCampaignRewardCreator()
    }

    class CompetitionCampaignRewardCreator : Parcelable.Creator<CompetitionCampaignReward> {
        override fun createFromParcel(parcel: Parcel): CompetitionCampaignReward {
            return CompetitionCampaignReward(
                RichText.CREATOR.createFromParcel(parcel),
                mutableListOf<CampaignRewardDetail>().apply {
                    // repeat runs readInt once and then reads that many details. A count of 0
                    // produces an empty list.
                    repeat(parcel.readInt()) {
                        add(CampaignRewardDetail.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CompetitionCampaignReward?> {
            return arrayOfNulls(size)
        }
    }
}
