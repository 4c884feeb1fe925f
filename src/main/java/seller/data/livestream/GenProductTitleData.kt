/*
 * Holds a list of generated title strings, parsed by Gson and sent through a Parcel as a string
 * list.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents the generated product titles.
 *
 * @property title The titles of the generated product
 */
data class GenProductTitleData(

	@SerializedName("title")
	val title: List<String> = listOf(),

) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeStringList(title)
	}

	companion object {

		@JvmField
			val CREATOR: Parcelable.Creator<GenProductTitleData> = object : Parcelable.Creator<GenProductTitleData> {

				// createStringArrayList rebuilds the list written by writeStringList, so an empty
				// list reads back empty; a null list would read back null, and the !! would throw.
				override fun createFromParcel(parcel: Parcel): GenProductTitleData {
					return GenProductTitleData(
						title = parcel.createStringArrayList()!!,
					)
				}

				override fun newArray(size: Int): Array<GenProductTitleData?> {
					return arrayOfNulls(size)
				}
			}
	}
}
