/*
 * Describes a campaign (id, cover, period, region, optional texts, flags, proposal, sales period,
 * per-language fields and a top count) and moves it through an Android Parcel. Non-null fields are
 * written directly with no marker. Nullable strings rely on writeString, which can carry null, and
 * the other nullable fields get a leading 0 or 1 int. CampaignInfoCreator reads in exactly the
 * write order and uses the Image, CampaignPeriod, CampaignProposalInfo and
 * MultiCampaignLanguageField CREATOR objects for nested values.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.TextColor
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CampaignInfo(

  @SerializedName("campaign_id") val campaignId: String,
  @SerializedName("cover") val cover: Image,
  @SerializedName("abstract") val `abstract`: String?,
  @SerializedName("period") val period: CampaignPeriod,
  @SerializedName("region") val region: String,
  @SerializedName("title") val title: String?,
  @SerializedName("is_test") val isTest: Boolean?,
  @SerializedName("cover_text_color") val coverTextColor: TextColor?,
  @SerializedName("proposal") val proposal: CampaignProposalInfo?,
  @SerializedName("official_sales_period") val officialSalesPeriod: CampaignPeriod?,
  @SerializedName("language_field_map") val languageFieldMap: Map<String, MultiCampaignLanguageField>,
  @SerializedName("top_count") val topCount: Int?

) : Parcelable, Serializable {

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<CampaignInfo> = CampaignInfoCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(campaignId)
    // cover and period are non-null and written with no presence flag, so the reader calls their
    // CREATOR unconditionally.
    cover.writeToParcel(parcel, flags)
    parcel.writeString(`abstract`)
    period.writeToParcel(parcel, flags)
    parcel.writeString(region)
    parcel.writeString(title)
    isTest.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (this) 1 else 0)
      }
    }
    coverTextColor.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeString(this.name)
      }
    }
    proposal.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        this.writeToParcel(parcel, flags)
      }
    }
    officialSalesPeriod.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        this.writeToParcel(parcel, flags)
      }
    }
    // The map is written as an entry count, then each key string followed by its value's fields.
    parcel.writeInt(languageFieldMap.size)
    for (entry in languageFieldMap.entries) {
      parcel.writeString(entry.key)
      entry.value.writeToParcel(parcel, flags)
    }
    topCount.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        // For example, topCount = 5 is written as the ints 1 then 5, while null is a single 0.
        parcel.writeInt(this)
      }
    }
  }

  class CampaignInfoCreator : Parcelable.Creator<CampaignInfo> {
    /**
     * campaignId and region are non-null, so if a null string is read at either position, the !!
     * throws NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): CampaignInfo = CampaignInfo(
      parcel.readString()!!,
      Image.CREATOR.createFromParcel(parcel),
      parcel.readString(),
      CampaignPeriod.CREATOR.createFromParcel(parcel),
      parcel.readString()!!,
      parcel.readString(),
      if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      if (parcel.readInt() == 0) null else TextColor.valueOf(parcel.readString()!!),
      if (parcel.readInt() == 0) null else CampaignProposalInfo.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else CampaignPeriod.CREATOR.createFromParcel(parcel),
      parcel.run {
        // mutableMapOf keeps insertion order, so entries come back in the order they were written.
        // The readInt count is evaluated once, when the range is built, before any key is read.
        val result = mutableMapOf<String, MultiCampaignLanguageField>()
        for (index in 0 until this.readInt()) {
          result[this.readString()!!] = MultiCampaignLanguageField.CREATOR.createFromParcel(this)
        }
        return@run result
      },
      if (parcel.readInt() == 0) null else parcel.readInt())

    override fun newArray(size: Int): Array<CampaignInfo?> = arrayOfNulls(size)
  }
}
