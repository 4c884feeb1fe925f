/*
 * Carries the fields of one visibility option, five nullable strings and an optional Image, as
 * filled by Gson, and writes them to a Parcel that the creator reads back field by field. Both
 * sides must keep the same order, since a Parcel has no field names.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Visibility(
	@field:SerializedName("key")
	private val key: String? = null,

	@field:SerializedName("name_starling_key")
	private val nameStarlingKey: String? = null,

	@field:SerializedName("desc_starling_key")
	private val descStarlingKey: String? = null,

	@field:SerializedName("name")
	private val name: String? = null,

	@field:SerializedName("additional_content")
	private val additionalContent: String? = null,

	@field:SerializedName("image")
	private val image: Image? = null
): Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(key)
		out.writeString(nameStarlingKey)
		out.writeString(descStarlingKey)
		out.writeString(name)
		out.writeString(additionalContent)
		// A 0 or 1 flag precedes the image so a null image can be told apart; only when the flag
		// is 1 does the image's own data follow.
		if (image == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			image.writeToParcel(out, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Visibility> = VisibilityCreator()
	}

	class VisibilityCreator : Parcelable.Creator<Visibility> {
		override fun createFromParcel(parcel: Parcel): Visibility {
			return Visibility(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
			)
		}

		override fun newArray(size: Int): Array<Visibility?> {
			return arrayOfNulls(size)
		}
	}
}
