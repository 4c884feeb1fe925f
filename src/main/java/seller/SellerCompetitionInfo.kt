/*
 * Describes a seller competition card with its reward text, visuals, campaign data and buttons.
 * Gson fills it from JSON by the serialized names. The Parcel form writes each field in
 * declaration order, with each nullable object behind a 0/1 flag and the list as a count plus
 * bodies. The private constructor and writeToParcel must change together, since any mismatch
 * misreads every field after it.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 *
 * @param rewardText 奖励文案
 *
 * @param image 图片
 * @param statusLabel 状态标签
 * @param sellerCampaignData 活动数据列表
 * @param mainButton 主按钮
 * @param subButton 辅助按钮
 *
 */

data class SellerCompetitionInfo(
  @SerializedName("reward_text")
  val rewardText: common.RichText? = null,
  @SerializedName("image")
  val image: Image? = null,
  @SerializedName("status_label")
  val statusLabel: CampaignStatusLabel? = null,
  @SerializedName("seller_campaign_data")
  val sellerCampaignData: List<SellerCampaignData> = emptyList(),
  @SerializedName("main_button")
  val mainButton: Button? = null,
  @SerializedName("sub_button")
  val subButton: Button? = null,
) : Parcelable, Serializable {
  
  /**
   * rewardText is built with common.RichText, a different class from the RichText in this package,
   * and the same class must be used on both the read and write sides.
   */
  private constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null else common.RichText.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else CampaignStatusLabel.CREATOR.createFromParcel(parcel),
      List(parcel.readInt()) { SellerCampaignData.CREATOR.createFromParcel(parcel) },
      if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel),
      if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel),
  )
  
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    rewardText?.let {
      parcel.writeInt(1)
      rewardText.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    image?.let {
      parcel.writeInt(1)
      image.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    statusLabel?.let {
      parcel.writeInt(1)
      statusLabel.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    // Example: two campaign entries write 2 and then two SellerCampaignData bodies, placed after
    // the status label's flag and before the main button's flag.
    parcel.writeInt(sellerCampaignData.size)
    sellerCampaignData.forEach { it.writeToParcel(parcel, flags) }
    mainButton?.let {
      parcel.writeInt(1)
      mainButton.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
    subButton?.let {
      parcel.writeInt(1)
      subButton.writeToParcel(parcel, flags)
    } ?: parcel.writeInt(0)
  }
  
  override fun describeContents(): Int {
    return 0
  }
  
  companion object CREATOR : Parcelable.Creator<SellerCompetitionInfo> {
    override fun createFromParcel(parcel: Parcel): SellerCompetitionInfo {
      return SellerCompetitionInfo(parcel)
    }
    
    override fun newArray(size: Int): Array<SellerCompetitionInfo?> {
      return arrayOfNulls(size)
    }
  }
  
}
