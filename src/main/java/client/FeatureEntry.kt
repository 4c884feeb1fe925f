/*
 * A key and value pair of strings, filled from JSON by Gson and copied through a Parcel in
 * key-then-value order.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeatureEntry(

	@field:SerializedName("key")
	val key: String = "",

	@field:SerializedName("value")
	val value: String = ""
) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			// Both properties are non-null, so the reader's !! on the two strings holds for
			// parcels written here.
			writeString(key)
			writeString(value)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FeatureEntry> = object : Parcelable.Creator<FeatureEntry> {
			override fun createFromParcel(parcel: Parcel): FeatureEntry {
				with(parcel) {
					return FeatureEntry(
						readString()!!,
						readString()!!
					)
				}
			}

			override fun newArray(size: Int): Array<FeatureEntry?> {
				return arrayOfNulls(size)
			}
		}
	}
}
