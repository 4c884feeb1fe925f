/*
 * Carries a seller's competition ranking response, with fields mapped from JSON by Gson through
 * the SerializedName keys, and flattens it to and from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel form one wire format. Fields go in declaration order. Nullable objects
 * and the enum get a 0/1 presence int before their payload. Lists get a size int before their
 * elements, and strings are written bare. Any change to a field's type, order or encoding must be
 * made on both sides at once, or every later read is shifted.
 */
package seller

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import app.seller.enums.CampaignStatus

import common.RichText

import com.google.gson.annotations.SerializedName

data class GetSellerCompetitionInfoData(
    @SerializedName("rank_title")
    val rankTitle: RichText? = null,
    @SerializedName("rank_time_display")
    val rankTimeDisplay: String? = null,
    @SerializedName("rank_type")
    val rankType: String? = null,
    @SerializedName("rank_improve_text")
    val rankImproveText: String? = null,
    @SerializedName("seller_campaign_data")
    val sellerCampaignData: List<SellerCampaignData> = emptyList(),
    @SerializedName("status")
    val status: CampaignStatus? = null,
    @SerializedName("rank_list")
    val rankList: List<CompetitionCampaignRankInfo> = emptyList(),
    @SerializedName("seller_rank_info")
    val sellerRankInfo: CompetitionCampaignRankInfo? = null,
    @SerializedName("track_params")
    val trackParams: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSellerCompetitionInfoData> {
            override fun newArray(size: Int): Array<GetSellerCompetitionInfoData?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): GetSellerCompetitionInfoData {
                val rankTitle: RichText? = (if (source.readInt() == 0) null else RichText.CREATOR.createFromParcel(source))
                val rankTimeDisplay: String? = source.readString()
                val rankType: String? = source.readString()
                val rankImproveText: String? = source.readString()
                // The size int written in writeToParcel sets how many elements are read. For
                // example, a size of 2 makes two consecutive createFromParcel calls, consuming
                // both entries in the order they were written.
                val sellerCampaignData = MutableList(source.readInt()) {
                    SellerCampaignData.CREATOR.createFromParcel(source)
                }
                // The enum is restored from its name, so valueOf throws if the name read does not
                // match a current CampaignStatus constant.
                val status: CampaignStatus? = (if (source.readInt() == 0) null else CampaignStatus.valueOf(source.readString()!!))
                val rankList = MutableList(source.readInt()) {
                    CompetitionCampaignRankInfo.CREATOR.createFromParcel(source)
                }
                val sellerRankInfo: CompetitionCampaignRankInfo? = (if (source.readInt() == 0) null else CompetitionCampaignRankInfo.CREATOR.createFromParcel(source))
                val trackParams: String? = source.readString()
                return GetSellerCompetitionInfoData(
                    rankTitle,
                    rankTimeDisplay,
                    rankType,
                    rankImproveText,
                    sellerCampaignData,
                    status,
                    rankList,
                    sellerRankInfo,
                    trackParams
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The null checks below can smart-cast the properties because they are val, so no local copies
     * are needed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        if (rankTitle == null) {
            writeInt(0)
        } else {
            writeInt(1)
            rankTitle.writeToParcel(this, flags)
        }
        writeString(rankTimeDisplay)
        writeString(rankType)
        writeString(rankImproveText)
        writeInt(sellerCampaignData.size)
        sellerCampaignData.forEach {
            it.writeToParcel(this, flags)
        }
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(status.name)
        }
        writeInt(rankList.size)
        rankList.forEach {
            it.writeToParcel(this, flags)
        }
        if (sellerRankInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            sellerRankInfo.writeToParcel(this, flags)
        }
        writeString(trackParams)
    }
}
