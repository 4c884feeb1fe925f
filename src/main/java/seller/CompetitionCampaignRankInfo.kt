/*
 * Holds one seller's entry in a competition ranking: rank, name, logo, rank value and whether it
 * is the logged-in seller. Gson fills the fields from JSON. The same object can also cross an
 * Android Parcel, where the nullable Int and Boolean each get an int presence flag and strings are
 * written as they are. The creator must read in the exact order writeToParcel writes.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CompetitionCampaignRankInfo(
    @SerializedName("seller_rank") private val sellerRank: Int? = null,
    @SerializedName("seller_name") private val sellerName: String? = null,
    @SerializedName("seller_logo") private val sellerLogo: String? = null,
    @SerializedName("rank_value") private val rankValue: String? = null,
    @SerializedName("is_login_seller") private val isLoginSeller: Boolean? = null
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (sellerRank == null) writeInt(0) else {
                writeInt(1)
                writeInt(sellerRank)
            }
            writeString(sellerName)
            writeString(sellerLogo)
            writeString(rankValue)
            // The Boolean takes two ints: the presence flag, then 1 or 0. For example, false is
            // written as 1, 0 and null as a single 0.
            if (isLoginSeller == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (isLoginSeller) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompetitionCampaignRankInfo> = CompetitionCampaignRankInfoCreator()
    }

    class CompetitionCampaignRankInfoCreator : Parcelable.Creator<CompetitionCampaignRankInfo> {
        override fun createFromParcel(parcel: Parcel): CompetitionCampaignRankInfo {
            // The last argument turns the stored int back into a Boolean: 1 gives true and 0 gives
            // false. The argument runs only when the preceding flag is non-zero.
            return CompetitionCampaignRankInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CompetitionCampaignRankInfo?> {
            return arrayOfNulls(size)
        }
    }
}
