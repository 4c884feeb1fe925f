/*
 * Holds a banner's brief text, its buttons and an optional notification type. Gson fills it from
 * JSON by the serialized names, and it passes between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, because a Parcel
 * stores no field names.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import model.NotificationType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BannerBody(

	@field:SerializedName("brief_content")
	val briefContent: String? = null,

	@field:SerializedName("buttons")
	val buttons: List<BannerButton> = emptyList(),

	@field:SerializedName("notification_type")
	val notificationType: NotificationType? = null
) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			writeString(briefContent)
			// The count goes first so the reader knows how many buttons follow. With two buttons
			// the parcel holds 2, then each button's title and url.
			writeInt(buttons.size)
			buttons.forEach { it.writeToParcel(parcel, flags) }
			notificationType.let {
				// Null writes only 0. Otherwise 1 is followed by the enum name, which valueOf
				// turns back into the constant.
				if (it == null) writeInt(0)
				else {
					writeInt(1)
					writeString(it.name)
				}
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BannerBody> = object : Parcelable.Creator<BannerBody> {
			override fun createFromParcel(parcel: Parcel): BannerBody {
				with(parcel) {
					return BannerBody(
						readString(),
						MutableList(readInt()) { BannerButton.CREATOR.createFromParcel(parcel) },
						if (readInt() == 0) null else NotificationType.valueOf(readString()!!)
					)
				}
			}

			override fun newArray(size: Int): Array<BannerBody?> {
				return arrayOfNulls(size)
			}
		}
	}
}
