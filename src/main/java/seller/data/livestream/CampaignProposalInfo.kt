/*
 * Holds a campaign proposal record that Gson fills from JSON through the SerializedName keys, and
 * flattens it into an Android Parcel and back. writeToParcel and the creator must agree on order:
 * three strings, a presence flag, and then the level's enum name when it is present.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.CampaignProposalLevel
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CampaignProposalInfo (
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("level")
    val level: CampaignProposalLevel? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(url)
        // A null level writes only the 0 flag. Otherwise 1 is followed by the constant's name.
        if (level == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(level.name)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignProposalInfo> = CampaignProposalInfoCreator()

        class CampaignProposalInfoCreator : Parcelable.Creator<CampaignProposalInfo> {
            override fun createFromParcel(parcel: Parcel): CampaignProposalInfo {
                // Reads fields in the order writeToParcel wrote them. valueOf throws if the stored
                // name matches no constant.
                return CampaignProposalInfo (
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else CampaignProposalLevel.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<CampaignProposalInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
