/*
 * Holds the sleep time from that reply as a Long under the JSON key "sleepTime", defaulting to 0
 * when constructed without it.
 */
package buyer.buyer_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealBuyerGetPullReadIndexSleepTimeResp(
	@SerializedName("sleepTime")
	val sleepTime: Long = 0
) : Parcelable, Serializable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The parcel form is this one long, so createFromParcel reads exactly one long back and
		// nothing else.
		parcel.writeLong(sleepTime)
	}

	companion object CREATOR :
		Parcelable.Creator<RealBuyerGetPullReadIndexSleepTimeResp> {
		override fun createFromParcel(parcel: Parcel): RealBuyerGetPullReadIndexSleepTimeResp {
			return RealBuyerGetPullReadIndexSleepTimeResp(
				parcel.readLong()
			)
		}

		override fun newArray(size: Int): Array<RealBuyerGetPullReadIndexSleepTimeResp?> {
			return arrayOfNulls(size)
		}
	}
}
