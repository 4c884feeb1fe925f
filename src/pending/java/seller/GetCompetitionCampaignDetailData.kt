/*
 * Holds a competition campaign's detail for display: title, time range, theme, status, label,
 * rules, rewards, a button and share data. It can be passed through Android parcels and Java
 * serialization. writeToParcel and createFromParcel walk the fields in the same order. Plain
 * strings are written as they are. Enums use a presence flag followed by their name, and nested
 * parcelables use a flag followed by their own parcel data. Any change to one method's order must
 * be mirrored in the other, or every later field is read from the wrong place.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.AdaptedRule
import app.seller.enums.CampaignStatus
import common.Button
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCompetitionCampaignDetailData(
  @SerializedName("campaign_id") val campaignId: String = "",
  @SerializedName("campaign_time_range") val campaignTimeRange: String? = null,
  @SerializedName("campaign_title") val campaignTitle: String? = null,
  @SerializedName("campaign_desc") val campaignDesc: String? = null,
  @SerializedName("background_image") val backgroundImage: String? = null,
  @SerializedName("participate_cnt") val participateCnt: String? = null,
  @SerializedName("share_link") val shareLink: String? = null,
  @SerializedName("display_theme") val displayTheme: AdaptedRule? = null,
  @SerializedName("status") val status: CampaignStatus? = null,
  @SerializedName("status_label") val statusLabel: CampaignStatusLabel? = null,
  @SerializedName("campaign_rule") val campaignRule: String? = null,
  @SerializedName("campaign_start_time_text") val campaignStartTimeText: String? = null,
  @SerializedName("rewards") val rewards: CompetitionCampaignReward? = null,
  @SerializedName("button") val button: Button? = null,
  @SerializedName("foot_note") val footNote: String? = null,
  @SerializedName("rank_type") val rankType: String? = null
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GetCompetitionCampaignDetailData> {
      override fun createFromParcel(parcel: Parcel) =
        GetCompetitionCampaignDetailData(
          parcel.readString()!!,
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else AdaptedRule.valueOf(parcel.readString()!!),
          if (parcel.readInt() == 0) null else CampaignStatus.valueOf(parcel.readString()!!),
          if (parcel.readInt() == 0) null else CampaignStatusLabel.CREATOR.createFromParcel(parcel),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else CompetitionCampaignReward.CREATOR.createFromParcel(parcel),
          parcel.takeIf { it.readInt() != 0 }?.let { Button.CREATOR.createFromParcel(it) },
          parcel.readString(),
          parcel.readString()
        )

      override fun newArray(size: Int): Array<GetCompetitionCampaignDetailData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The write order here is the read order in createFromParcel. Moving or inserting a write
    // without the matching read shifts every value after it.
    parcel.writeString(campaignId)
    parcel.writeString(campaignTimeRange)
    parcel.writeString(campaignTitle)
    parcel.writeString(campaignDesc)
    parcel.writeString(backgroundImage)
    parcel.writeString(participateCnt)
    parcel.writeString(shareLink)
    // A null enum writes only 0, matching the read side, which skips readString when it sees 0.
    if (displayTheme == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(displayTheme.name)
    }
    if (status == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(status.name)
    }
    if (statusLabel == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      statusLabel.writeToParcel(parcel, flags)
    }
    parcel.writeString(campaignRule)
    parcel.writeString(campaignStartTimeText)
    if (rewards == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      rewards.writeToParcel(parcel, flags)
    }
    // Written with an explicit if here but read with takeIf. Both sides still agree on a single
    // int flag ahead of the Button data.
    if (button == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      button.writeToParcel(parcel, flags)
    }
    // These two strings close both methods, so a field added at the end needs only one matching
    // read appended last.
    parcel.writeString(footNote)
    parcel.writeString(rankType)
  }
}
