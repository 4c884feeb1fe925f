/*
 * Holds one campaign reward row: a rank range string, optional reward type and amount, and an
 * optional flag saying whether the seller is in that rank. Values come from the annotated JSON
 * keys through Gson and travel through Parcels. The three strings are written in order, then the
 * Boolean as a presence int plus a 1 or 0 value int. createFromParcel reads them back in that
 * order. rankRange is non-null and defaults to an empty string, while the others default to null.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CampaignRewardDetail constructor(
    @SerializedName(value = "rank_range")
    private val rankRange: String = "",
    @SerializedName(value = "reward_type")
    private val rewardType: String? = null,
    @SerializedName(value = "reward_amount")
    private val rewardAmount: String? = null,
    @SerializedName(value = "is_seller_in_rank")
    private val isSellerInRank: Boolean? = null
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CampaignRewardDetail) {
            return false
        }
        if (rankRange != other.rankRange) {
            return false
        }
        if (rewardType != other.rewardType) {
            return false
        }
        if (rewardAmount != other.rewardAmount) {
            return false
        }
        if (isSellerInRank != other.isSellerInRank) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // rankRange is non-null, so its hash is used directly, while null values in the other
        // fields count as 0.
        var result = rankRange.hashCode()
        result = 31 * result + (rewardType?.hashCode() ?: 0)
        result = 31 * result + (rewardAmount?.hashCode() ?: 0)
        result = 31 * result + (isSellerInRank?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CampaignRewardDetail(rankRange=$rankRange, rewardType=$rewardType, rewardAmount=$rewardAmount, isSellerInRank=$isSellerInRank)"
    }

    class CampaignRewardDetailCreator : Parcelable.Creator<CampaignRewardDetail> {
        /**
         * The first string is asserted non-null with !! because rankRange cannot hold null, so a
         * null read there throws. The last field reads a flag int and then a value int; for
         * example, ints 1,1 give true and a lone 0 gives null.
         */
        override fun createFromParcel(parcel: Parcel) = CampaignRewardDetail(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<CampaignRewardDetail?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignRewardDetail> = CampaignRewardDetailCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // rankRange is never null, so the value written here keeps the read-side non-null
        // assertion satisfied.
        out.writeString(rankRange)
        out.writeString(rewardType)
        out.writeString(rewardAmount)
        // A null writes a single 0; true writes 1,1; false writes 1,0, matching the creator's
        // reads.
        isSellerInRank.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (it) {
                    1
                } else 0)
            }
        }
    }
}
