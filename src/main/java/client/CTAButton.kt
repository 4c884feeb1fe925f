/*
 * A call-to-action button with a name, a target url, optional tracking data and an optional
 * alternate name. Gson fills it from JSON, and it is copied through a Parcel as four strings in
 * fixed order.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CTAButton(

	@field:SerializedName("button_name")
	val buttonName: String = "",

	@field:SerializedName("go_url")
	val goUrl: String = "",

	@field:SerializedName("tracking")
	val tracking: String? = null,

	@field:SerializedName("switch_button_name")
	val switchButtonName: String? = null
) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			// buttonName and goUrl are non-null, which is why createFromParcel applies !! to the
			// first two strings. tracking and switchButtonName may be null and are read back as
			// null.
			writeString(buttonName)
			writeString(goUrl)
			writeString(tracking)
			writeString(switchButtonName)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CTAButton> = object : Parcelable.Creator<CTAButton> {
			override fun createFromParcel(parcel: Parcel): CTAButton {
				with(parcel) {
					return CTAButton(
						readString()!!,
						readString()!!,
						readString(),
						readString()
					)
				}
			}

			override fun newArray(size: Int): Array<CTAButton?> {
				return arrayOfNulls(size)
			}
		}
	}
}
