/*
 * Wraps the list of VideoHomePageStep entries from the JSON key step and parcels it as a count
 * followed by each step, which createFromParcel reads back into an ArrayList of that size.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetTipOptionsData (
	@SerializedName("step")
	val step: List<VideoHomePageStep> = listOf()
): Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(step.size)
		step.forEach { it.writeToParcel(out, flags) }
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<GetTipOptionsData> {
			// A leading count of 0 yields an empty list, which matches the default.
			override fun createFromParcel(parcel: Parcel) = GetTipOptionsData(
				parcel.readInt().let { size ->
					ArrayList<VideoHomePageStep>(size).apply {
						(0 until size).forEach { _ ->
							add(VideoHomePageStep.CREATOR.createFromParcel(parcel))
						}
					}
				}
			)
			override fun newArray(size: Int) = arrayOfNulls<GetTipOptionsData?>(size)
		}
	}
}
