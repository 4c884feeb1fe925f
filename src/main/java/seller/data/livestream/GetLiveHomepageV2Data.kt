/*
 * Holds the second homepage payload decoded by Gson, made of six optional sections and no lists,
 * and copies it through an Android Parcel. Each field is written as a 0/1 presence marker,
 * followed by the nested object's own bytes when the marker is 1. createFromParcel reads the
 * markers back in the same constructor order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLiveHomepageV2Data(
    @SerializedName("seller_status") val sellerStatus: LiveHomepageSellerStatus? = null,
    @SerializedName("guide_tip") val guideTip: LiveHomepageGuideTip? = null,
    @SerializedName("module_tip") val moduleTip: LiveHomepageTip? = null,
    @SerializedName("inspiration") val inspiration: LiveHomepageInspiration? = null,
    @SerializedName("spotlight") val spotlight: LiveHomepageTip? = null,
    @SerializedName("banner") val banner: LiveHomepageBanner? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
        // spotlight shares the LiveHomepageTip type with moduleTip, so both are rebuilt by the
        // same creator; only their position in the stream tells them apart.
        if (spotlight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            spotlight.writeToParcel(parcel, flags)
        }
        if (banner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            banner.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetLiveHomepageV2Data> {
        /**
         * The named arguments run top to bottom, matching the write order. An all-null instance
         * writes six zeros and reads back as all nulls. A marker of 1 hands the stream to the
         * nested creator, which must consume exactly what its writer produced.
         */
        override fun createFromParcel(parcel: Parcel): GetLiveHomepageV2Data = GetLiveHomepageV2Data(
            sellerStatus = if (parcel.readInt() == 0) null else LiveHomepageSellerStatus.CREATOR.createFromParcel(parcel),
            guideTip = if (parcel.readInt() == 0) null else LiveHomepageGuideTip.CREATOR.createFromParcel(parcel),
            moduleTip = if (parcel.readInt() == 0) null else LiveHomepageTip.CREATOR.createFromParcel(parcel),
            inspiration = if (parcel.readInt() == 0) null else LiveHomepageInspiration.CREATOR.createFromParcel(parcel),
            spotlight = if (parcel.readInt() == 0) null else LiveHomepageTip.CREATOR.createFromParcel(parcel),
            banner = if (parcel.readInt() == 0) null else LiveHomepageBanner.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<GetLiveHomepageV2Data?> = arrayOfNulls(size)
    }
}
