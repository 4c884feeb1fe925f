/*
 * Wraps the reply for the pull-read-index sleep time: a code, a message and an optional payload
 * holding the time. Gson fills it from JSON, and it moves between components as a Parcel.
 */
package buyer.buyer_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerGetPullReadIndexSleepTimeResp(
	@SerializedName("code")
	val code: Int = 0,
	@SerializedName("message")
	val message: String = "",
	@SerializedName("data")
	val data: RealBuyerGetPullReadIndexSleepTimeResp? = null
) : Parcelable, Serializable {
	override fun describeContents(): Int = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(code)
		parcel.writeString(message)
		// Writes 0 for a missing payload, or 1 followed by the payload's sleepTime long.
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			data.writeToParcel(parcel, flags)
		}
	}

	companion object CREATOR :
		Parcelable.Creator<BuyerGetPullReadIndexSleepTimeResp> {
		override fun createFromParcel(parcel: Parcel): BuyerGetPullReadIndexSleepTimeResp {
			// Reads fields in the same order writeToParcel writes them. The !! on message throws
			// if a null string sits at that spot.
			return BuyerGetPullReadIndexSleepTimeResp(
				parcel.readInt(),
				parcel.readString()!!,
				if (parcel.readInt() == 0) null else RealBuyerGetPullReadIndexSleepTimeResp.CREATOR.createFromParcel(
					parcel
				)
			)
		}

		override fun newArray(size: Int): Array<BuyerGetPullReadIndexSleepTimeResp?> {
			return arrayOfNulls(size)
		}
	}
}
