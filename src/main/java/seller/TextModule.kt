/*
 * Wraps a rich-text title, rich-text body and icon, all optional, and copies them into a Parcel
 * and back. Each is written behind a 0/1 presence marker, in an order the creator reads back
 * unchanged.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import common.RichText
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TextModule(
	@SerializedName("title")
	val title: RichText? = null,
	@SerializedName("text")
	val text: RichText? = null,
	@SerializedName("icon")
	val icon: Image? = null,
) : Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// A null field writes only the 0 marker, so the reader must skip its nested read.
		if (title == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			title.writeToParcel(out, flags)
		}
		if (text == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			text.writeToParcel(out, flags)
		}
		if (icon == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			icon.writeToParcel(out, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TextModule> = TextModuleCreator()
	}

	class TextModuleCreator : Parcelable.Creator<TextModule> {
		override fun createFromParcel(parcel: Parcel): TextModule {
			val title = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
			val text = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
			// The inverted test is equivalent: a non-zero marker means an Image follows.
			val icon = if (
				parcel.readInt() != 0
			) Image.CREATOR.createFromParcel(parcel)	else null
			return TextModule(
				title = title,
				text = text,
				icon = icon,
			)
		}

		override fun newArray(size: Int): Array<TextModule?> {
			return arrayOfNulls(size)
		}
	}
}
