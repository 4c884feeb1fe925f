/*
 * Holds an optional campaign name and abstract that Gson reads from campaign_name and abstract,
 * and packs them into a Parcel as two strings in declaration order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MultiCampaignLanguageField(
    @field:SerializedName("campaign_name") private val campaignName: String? = null,
    @field:SerializedName("abstract") private val `abstract`: String? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * The write order must match the private constructor's read order: name first, then abstract.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaignName)
        parcel.writeString(`abstract`)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR compiles to a static CREATOR field, which is where Parcel
     * unpacking looks up the factory.
     */
    companion object CREATOR : Parcelable.Creator<MultiCampaignLanguageField> {
        override fun createFromParcel(parcel: Parcel): MultiCampaignLanguageField {
            return MultiCampaignLanguageField(parcel)
        }

        override fun newArray(size: Int): Array<MultiCampaignLanguageField?> {
            return arrayOfNulls(size)
        }
    }
}
