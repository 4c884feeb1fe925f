/*
 * Carries a home-screen banner reply that Gson decodes from JSON through the SerializedName keys,
 * and lets it move through Android Parcels. writeToParcel and CREATOR.createFromParcel must stay
 * in lockstep: both handle the three string lists, the nullable interval and the placement id in
 * the same order, so adding or moving a field means changing both. equals and hashCode cover the
 * same five fields, so equal objects get equal hashes.
 */
package seller.serv

import com.google.gson.annotations.SerializedName

data class GetHomeJumpBannerResponseData(
  @SerializedName("image_urls")
  val imageUrls: List<String> = emptyList(),
  @SerializedName("jump_urls")
  val jumpUrls: List<String> = emptyList(),
  @SerializedName("display_interval")
  val displayInterval: Long? = null,
  @SerializedName("campaign_ids")
  val campaignIds: List<String> = emptyList(),
  @SerializedName("placement_id")
  val placementId: String? = null
) : android.os.Parcelable, java.io.Serializable {

  companion object {
    @JvmField
    val CREATOR: android.os.Parcelable.Creator<GetHomeJumpBannerResponseData> = object : android.os.Parcelable.Creator<GetHomeJumpBannerResponseData> {

      // Each createStringArrayList reads back a list that writeStringList wrote. The !! holds
      // because writeToParcel always writes a non-null list for these fields.
      override fun createFromParcel(parcel: android.os.Parcel) = GetHomeJumpBannerResponseData(
          parcel.createStringArrayList()!!,
          parcel.createStringArrayList()!!,
          if (parcel.readInt() == 0) null else parcel.readLong(),
          parcel.createStringArrayList()!!,
          parcel.readString())

      override fun newArray(size: Int): kotlin.Array<GetHomeJumpBannerResponseData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun hashCode(): Int {
    // With all defaults, each empty list hashes to 1 and each null to 0, so the running value goes
    // 1, 32, 992, 30753, 953343.
    var result = imageUrls.hashCode()
    result = 31 * result + jumpUrls.hashCode()
    result = 31 * result + (displayInterval?.hashCode() ?: 0)
    result = 31 * result + campaignIds.hashCode()
    result = 31 * result + (placementId?.hashCode() ?: 0)

    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetHomeJumpBannerResponseData) {
      return false
    }
    if (imageUrls != other.imageUrls) {
      return false
    }
    if (jumpUrls != other.jumpUrls) {
      return false
    }
    if (displayInterval != other.displayInterval) {
      return false
    }
    if (campaignIds != other.campaignIds) {
      return false
    }
    if (placementId != other.placementId) {
      return false
    }

    return true
  }

  override fun writeToParcel(out: android.os.Parcel, flags: Int) {
    out.writeStringList(imageUrls)
    out.writeStringList(jumpUrls)
    // A null interval is written as a single 0, and a value as 1 followed by the long, which
    // matches the readInt check in createFromParcel.
    displayInterval.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        out.writeLong(it)
      }
    }
    out.writeStringList(campaignIds)
    out.writeString(placementId)
  }
}
