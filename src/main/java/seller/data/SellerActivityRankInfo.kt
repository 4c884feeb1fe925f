/*
 * Holds a seller's activity ranking figures as four nullable strings, filled by Gson from the JSON
 * keys in the SerializedName annotations, and makes them Parcelable so they can pass between
 * Android components. writeToParcel writes the strings in a fixed order and RankInfoCreator reads
 * them back in that same order, so any reordering or new field must change both sides together.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerActivityRankInfo(
    @SerializedName("rank")
    private val rank: String? = null,
    @SerializedName("gmv_amount")
    private val gmvAmount: String? = null,
    @SerializedName("sv_count")
    private val svCount: String? = null,
    @SerializedName("live_count")
    private val liveCount: String? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString records null itself, so unlike the nested objects in SellerActivityVo these
     * strings need no presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.rank)
        parcel.writeString(this.gmvAmount)
        parcel.writeString(this.svCount)
        parcel.writeString(this.liveCount)
    }

    class RankInfoCreator : Parcelable.Creator<SellerActivityRankInfo> {
        override fun createFromParcel(parcel: Parcel): SellerActivityRankInfo {
            return SellerActivityRankInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SellerActivityRankInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerActivityRankInfo> = RankInfoCreator()
    }
}
