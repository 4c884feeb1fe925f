/*
 * Carries a campaign banner's display fields (image, texts, hashtag, colour code, theme rule and
 * link) and converts them to and from an Android Parcel. Fields are written in declaration order,
 * and CampaignBannerCreator reads them back by position in that same order. Adding or moving a
 * field therefore means changing both methods together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.ThemeMode
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CampaignBanner(

  @SerializedName("image") val image: Image? = null,
  @SerializedName("title") val title: String? = null,
  @SerializedName("time_range") val timeRange: String? = null,
  @SerializedName("hashtag_id") val hashtagId: String? = null,
  @SerializedName("hashtag_name") val hashtagName: String? = null,
  @SerializedName("tips_title") val tipsTitle: String? = null,
  @SerializedName("tips_detail") val tipsDetail: String? = null,
  @SerializedName("color_code") val colorCode: String? = null,
  @SerializedName("adapted_rule") val adaptedRule: ThemeMode? = null,
  @SerializedName("url") val url: String? = null

) : Parcelable, Serializable {

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<CampaignBanner> = CampaignBannerCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The nested Image is preceded by a presence int: 0 for null, or 1 when its own fields follow.
    image.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        this.writeToParcel(parcel, flags)
      }
    }
    parcel.writeString(title)
    parcel.writeString(timeRange)
    parcel.writeString(hashtagId)
    parcel.writeString(hashtagName)
    parcel.writeString(tipsTitle)
    parcel.writeString(tipsDetail)
    parcel.writeString(colorCode)
    // The enum is stored by its constant name after a presence flag, so the reader can rebuild it
    // with valueOf.
    adaptedRule.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeString(this.name)
      }
    }
    parcel.writeString(url)
  }

  class CampaignBannerCreator : Parcelable.Creator<CampaignBanner> {
    /**
     * Each readString consumes the next string in write order. ThemeMode.valueOf throws
     * IllegalArgumentException if the stored name matches no current constant.
     */
    override fun createFromParcel(parcel: Parcel): CampaignBanner = CampaignBanner(
      if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      if (parcel.readInt() == 0) null else ThemeMode.valueOf(parcel.readString()!!),
      parcel.readString())

    override fun newArray(size: Int): Array<CampaignBanner?> = arrayOfNulls(size)
  }
}
