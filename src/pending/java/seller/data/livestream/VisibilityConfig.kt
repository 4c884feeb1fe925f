/*
 * Holds two text fields, an optional Image and an optional VisibilityType read by Gson, and writes
 * them to a Parcel: the strings directly, then each optional behind a 0/1 presence int, read back
 * in that order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import enums.VisibilityType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VisibilityConfig(
	@field:SerializedName("name_starling")
	private val nameStarling: String? = null,

	@field:SerializedName("desc_starling")
	private val descStarling: String? = null,

	@field:SerializedName("image")
	private val image: Image? = null,

	@field:SerializedName("visibility_type")
	private val visibilityType: VisibilityType? = null
): Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(nameStarling)
		out.writeString(descStarling)
		if (image == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			image.writeToParcel(out, flags)
		}
		if (visibilityType == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			// The enum travels as its constant name, so reading needs valueOf to find that same
			// name in VisibilityType.
			out.writeString(visibilityType.name)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<VisibilityConfig> = VisibilityConfigCreator()
	}

	class VisibilityConfigCreator : Parcelable.Creator<VisibilityConfig> {
		/**
		 * The non-null assertion rests on the writer following a flag of 1 with a name string.
		 */
		override fun createFromParcel(parcel: Parcel): VisibilityConfig {
			return VisibilityConfig(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() != 0) VisibilityType.valueOf(parcel.readString()!!) else null,
			)
		}

		override fun newArray(size: Int): Array<VisibilityConfig?> {
			return arrayOfNulls(size)
		}
	}
}
