/*
 * Represents one named campaign figure with its value string and an optional data type, mapped
 * from JSON by Gson. It is Parcelable so SellerActivityVo can write it as a list element. The two
 * strings are written directly, the type as a presence flag followed by its constant name, and
 * CampaignDataCreator reads them back in the same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.CampaignDataType
import com.google.gson.annotations.SerializedName

data class SellerCampaignData(
    @SerializedName("data_name")
    private val dataName: String? = null,
    @SerializedName("data_value")
    private val dataValue: String? = null,
    @SerializedName("campaign_data_type")
    private val campaignDataType: CampaignDataType? = null,

    ) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.dataName)
        parcel.writeString(this.dataValue)
        if (this.campaignDataType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this.campaignDataType.name)
        }
    }

    class CampaignDataCreator : Parcelable.Creator<SellerCampaignData> {
        override fun createFromParcel(parcel: Parcel): SellerCampaignData {
            val dataName = parcel.readString()
            val dataValue = parcel.readString()
            // valueOf throws if the stored name matches no CampaignDataType constant. The !!
            // relies on the writer always putting a non-null name after flag 1.
            val campaignDataType = if (parcel.readInt() == 0) null else CampaignDataType.valueOf(parcel.readString()!!)
            return SellerCampaignData(
                dataName = dataName,
                dataValue = dataValue,
                campaignDataType = campaignDataType,
            )
        }

        override fun newArray(size: Int): Array<SellerCampaignData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerCampaignData> = CampaignDataCreator()
    }
}
