package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Data class representing an item in the education component.
 *
 * @property title Title of the education component item
 * @property desc Description of the education component item
 * @property video The video associated with the education component item
 * @property button The button associated with the education component item
 */
data class EducationComponentItem(

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("desc")
	val desc: String? = null,

	@SerializedName("video")
	val video: CommonVideo? = null,

	@SerializedName("button")
	val button: CommonButton? = null

) : Parcelable, Serializable {

	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Each nullable child is preceded by an int flag, 0 for null and 1 for present, and
	 * createFromParcel reads the flag before deciding whether to read the child, so write and read
	 * order must stay identical.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(desc)
		if (video == null) parcel.writeInt(0) else {parcel.writeInt(1) ; video.writeToParcel(parcel, flags)}
		if (button == null) parcel.writeInt(0) else {parcel.writeInt(1) ; button.writeToParcel(parcel, flags)}
	}

	companion object {

		@JvmField
			val CREATOR: Parcelable.Creator<EducationComponentItem> = object : Parcelable.Creator<EducationComponentItem> {

				// Reads fields in exactly the order writeToParcel wrote them; reordering either
				// side shifts every later read.
				override fun createFromParcel(parcel: Parcel): EducationComponentItem {
					return EducationComponentItem(
						title = parcel.readString(),
						desc = parcel.readString(),
						video = if (parcel.readInt() == 0) null else CommonVideo.CREATOR.createFromParcel(parcel),
						button = if (parcel.readInt() == 0) null else CommonButton.CREATOR.createFromParcel(parcel),
					)
				}

				override fun newArray(size: Int): Array<EducationComponentItem?> {
					return arrayOfNulls(size)
				}
			}
	}
}
