/*
 * Wraps an optional RichText title for Gson parsing and Parcel transfer, writing a 0/1 flag before
 * the nested title so the reader knows whether to call RichText's creator.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * FooterComponent is a data class representing the footer component.
 * It has a title which is an instance of RichText.
 */
data class FooterComponent(

	@SerializedName("title")
	val title: RichText? = null

) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (title == null) parcel.writeInt(0) else {parcel.writeInt(1) ; title.writeToParcel(parcel, flags)}
	}

	companion object {

		@JvmField
			val CREATOR: Parcelable.Creator<FooterComponent> = object : Parcelable.Creator<FooterComponent> {
				// Reads in the order writeToParcel wrote, so a 0 flag yields a null title and
				// reads nothing more from the parcel.
				override fun createFromParcel(parcel: Parcel): FooterComponent {
					return FooterComponent(
						title = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
					)
				}
				override fun newArray(size: Int): Array<FooterComponent?> {
					return arrayOfNulls(size)
				}
			}
	}
}
