/*
 * Describes a campaign banner as an optional image and an optional link, parcelled as a presence
 * flag with the image, then the link string. CampaignBannerCreator reads the flag, calls
 * Image.CREATOR only when the flag is 1, then reads the string, so the order of writes must stay
 * fixed.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveCampaignBanner constructor(
    @field:SerializedName("image") val image: Image? = null,
    @field:SerializedName("url") val url: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        // writeString accepts null and readString returns it as null, so the link needs no flag.
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CampaignBannerCreator : Parcelable.Creator<LiveCampaignBanner> {
        override fun createFromParcel(parcel: Parcel): LiveCampaignBanner {
            return LiveCampaignBanner(
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LiveCampaignBanner?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveCampaignBanner> = CampaignBannerCreator()
    }
}
