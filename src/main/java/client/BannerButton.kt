/*
 * A banner button with a title and a url, filled from JSON by Gson and passed through a Parcel as
 * two strings.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BannerButton(

	@field:SerializedName("title")
	val title: String? = null,

	@field:SerializedName("url")
	val url: String? = null
) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			// This order must match the two readString calls in createFromParcel. Both values may
			// be null and come back as null.
			writeString(title)
			writeString(url)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BannerButton> = object : Parcelable.Creator<BannerButton> {
			override fun createFromParcel(parcel: Parcel): BannerButton {
				with(parcel) {
					return BannerButton(
						readString(),
						readString()
					)
				}
			}

			override fun newArray(size: Int): Array<BannerButton?> {
				return arrayOfNulls(size)
			}
		}
	}
}
