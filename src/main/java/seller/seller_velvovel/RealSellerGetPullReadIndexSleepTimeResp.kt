/*
 * Wraps a single sleepTime value from a JSON response, which Gson maps from the sleepTime key and
 * which travels through a Parcel as one long.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetPullReadIndexSleepTimeResp(
    @SerializedName("sleepTime")
    val sleepTime: Long = 0,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Because this is the only field, the parcel holds exactly one long, which
        // createFromParcel reads back with readLong.
        writeLong(sleepTime)
    }

    class RealSellerGetPullReadIndexSleepTimeRespParcelCreator : Parcelable.Creator<RealSellerGetPullReadIndexSleepTimeResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerGetPullReadIndexSleepTimeResp = RealSellerGetPullReadIndexSleepTimeResp(
            sleepTime = parcel.readLong(),
        )

        override fun newArray(size: Int): Array<RealSellerGetPullReadIndexSleepTimeResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerGetPullReadIndexSleepTimeResp> = RealSellerGetPullReadIndexSleepTimeRespParcelCreator()
    }
}
