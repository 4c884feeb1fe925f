/*
 * Holds the live-stream homepage payload decoded by Gson and copies it through an Android Parcel.
 * The payload is a mix of optional sections and three lists. writeToParcel emits each field in
 * constructor order: a nullable section becomes a 0/1 presence marker followed by the nested
 * object's own bytes, and a list becomes a count followed by each element.
 * CREATOR.createFromParcel reads that same sequence, so adding, removing or reordering a field
 * means changing both sides identically, or every later read is shifted.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLiveHomepageData(
    @SerializedName("seller_status") val sellerStatus: LiveHomepageSellerStatus? = null,
    @SerializedName("guide_tip") val guideTip: LiveHomepageGuideTip? = null,
    @SerializedName("module_tip") val moduleTip: LiveHomepageTip? = null,
    @SerializedName("inspiration") val inspiration: LiveHomepageInspiration? = null,
    @SerializedName("campaign") val campaign: LiveHomepageCampaign? = null,
    @SerializedName("showcases") val showcases: List<LiveHomepageShowcase> = emptyList(),
    @SerializedName("spotlights") val spotlights: List<LiveHomepageSpotlight> = emptyList(),
    @SerializedName("promotion_campaign") val promotionCampaign: LivePromotionCampaign? = null,
    @SerializedName("action_guides") val actionGuides: LiveHomepageActionGuide? = null,
    @SerializedName("educations") val educations: List<LiveHomepageEducation> = emptyList(),
    @SerializedName("inspiration_by_class") val inspirationByClass: LiveHomepageInspirationByClass? = null,
    @SerializedName("recommended_products") val recommendedProducts: LiveHomepageRecommendedProduct? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A missing section writes 0 and nothing else, which keeps the stream aligned. For
        // example, with only sellerStatus set and every list empty, the Parcel holds 1, the status
        // bytes, then eleven zeros.
        if (sellerStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sellerStatus.writeToParcel(parcel, flags)
        }
        if (guideTip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            guideTip.writeToParcel(parcel, flags)
        }
        if (moduleTip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            moduleTip.writeToParcel(parcel, flags)
        }
        if (inspiration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inspiration.writeToParcel(parcel, flags)
        }
        if (campaign == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            campaign.writeToParcel(parcel, flags)
        }
        // Lists need no presence marker because they are typed non-null. A count of 0 makes the
        // reader build an empty list without consuming further data.
        parcel.writeInt(showcases.size)
        showcases.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(spotlights.size)
        spotlights.forEach { it.writeToParcel(parcel, flags) }
        if (promotionCampaign == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promotionCampaign.writeToParcel(parcel, flags)
        }
        if (actionGuides == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            actionGuides.writeToParcel(parcel, flags)
        }
        // The educations count must sit in exactly this slot, between actionGuides and
        // inspirationByClass, so it matches the reader's position.
        parcel.writeInt(educations.size)
        educations.forEach { it.writeToParcel(parcel, flags) }
        if (inspirationByClass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inspirationByClass.writeToParcel(parcel, flags)
        }
        if (recommendedProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            recommendedProducts.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetLiveHomepageData> {
        /**
         * Kotlin evaluates named arguments in the order they are written, which ties each
         * readInt() to the marker or count written for that field. The reader treats any nonzero
         * marker as present.
         */
        override fun createFromParcel(parcel: Parcel) = GetLiveHomepageData(
            sellerStatus = if (parcel.readInt() == 0) null else LiveHomepageSellerStatus.CREATOR.createFromParcel(parcel),
            guideTip = if (parcel.readInt() == 0) null else LiveHomepageGuideTip.CREATOR.createFromParcel(parcel),
            moduleTip = if (parcel.readInt() == 0) null else LiveHomepageTip.CREATOR.createFromParcel(parcel),
            inspiration = if (parcel.readInt() == 0) null else LiveHomepageInspiration.CREATOR.createFromParcel(parcel),
            campaign = if (parcel.readInt() == 0) null else LiveHomepageCampaign.CREATOR.createFromParcel(parcel),
            showcases = List(parcel.readInt()) { LiveHomepageShowcase.CREATOR.createFromParcel(parcel) },
            spotlights = List(parcel.readInt()) { LiveHomepageSpotlight.CREATOR.createFromParcel(parcel) },
            promotionCampaign = if (parcel.readInt() == 0) null else LivePromotionCampaign.CREATOR.createFromParcel(parcel),
            actionGuides = if (parcel.readInt() == 0) null else LiveHomepageActionGuide.CREATOR.createFromParcel(parcel),
            educations = List(parcel.readInt()) { LiveHomepageEducation.CREATOR.createFromParcel(parcel) },
            inspirationByClass = if (parcel.readInt() == 0) null else LiveHomepageInspirationByClass.CREATOR.createFromParcel(parcel),
            recommendedProducts = if (parcel.readInt() == 0) null else LiveHomepageRecommendedProduct.CREATOR.createFromParcel(parcel),
        )

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * asks.
         */
        override fun newArray(size: Int): Array<GetLiveHomepageData?> = arrayOfNulls(size)
    }
}
