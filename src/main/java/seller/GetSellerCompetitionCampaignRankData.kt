/*
 * Carries one page of campaign ranking entries plus an optional cursor and total count, parsed
 * from JSON. It is parcelled in a fixed order: list size, entries, then a flag-and-value pair for
 * each nullable Int. createFromParcel reads the same sequence, so the two methods must change
 * together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetSellerCompetitionCampaignRankData(
        @SerializedName("rank_list")
        val rankList: List<CompetitionCampaignRankInfo> = listOf(),
        @SerializedName("cursor")
        val cursor: Int? = null,
        @SerializedName("total_num")
        val totalNum: Int? = null,
): Parcelable, Serializable {

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rankList.size)
        for (info in rankList) {
            info.writeToParcel(parcel, flags)
        }
        if (cursor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, cursor 20 writes 1 then 20, while a null cursor writes a single 0.
            parcel.writeInt(cursor)
        }
        if (totalNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalNum)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSellerCompetitionCampaignRankData> {
        override fun createFromParcel(parcel: Parcel): GetSellerCompetitionCampaignRankData {
            val size = parcel.readInt()
            val rankList = ArrayList<CompetitionCampaignRankInfo>(size)
            var index = 0
            while (index != size) {
                rankList.add(CompetitionCampaignRankInfo.CREATOR.createFromParcel(parcel))
                index++
            }
            // A zero flag gives null without reading further, so the next int read is the presence
            // flag for totalNum.
            val cursor = if (parcel.readInt() == 0) null else parcel.readInt()
            // The condition is the reverse of cursor's, but it decodes the same layout: a nonzero
            // flag means a value follows.
            val totalNum = if (parcel.readInt() != 0) parcel.readInt() else null
            return GetSellerCompetitionCampaignRankData(rankList, cursor, totalNum)
        }

        override fun newArray(size: Int): Array<GetSellerCompetitionCampaignRankData?> {
            return arrayOfNulls(size)
        }
    }
}
