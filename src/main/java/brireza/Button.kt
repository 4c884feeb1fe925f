/*
 * Carries one button's text, url, pageName and pageKey. It can be passed as an Android Parcel,
 * through Java serialization, or as JSON under the Gson names. writeToParcel writes the four
 * strings in a fixed order, and ButtonCreator reads them back by position in that same order.
 * Adding, removing or reordering a field therefore means changing both together. equals, hashCode
 * and toString all cover the same four nullable fields.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Button(
	@SerializedName("text")
	private val text: String? = null,

	@SerializedName("url")
	private val url: String? = null,

	@SerializedName("pageName")
	private val pageName: String? = null,

	@SerializedName("pageKey")
	private val pageKey: String? = null
): Parcelable, Serializable{
	/**
	 * Null strings are allowed here: Parcel stores them as null and readString returns null, so
	 * absent fields survive the round trip.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.text)
		parcel.writeString(this.url)
		parcel.writeString(this.pageName)
		parcel.writeString(this.pageKey)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Button> = ButtonCreator()
	}

	/**
	 * Builds the Button purely by position, so the four readString calls must stay aligned with
	 * the four writes above.
	 */
	class ButtonCreator : Parcelable.Creator<Button>{
		override fun createFromParcel(parcel: Parcel): Button {
			return Button(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}
		override fun newArray(size: Int): Array<Button?> {
			return arrayOfNulls(
				size
			)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Button) return false
		if (this.text != other.text) return false
		if (this.url != other.url) return false
		if (this.pageName != other.pageName) return false
		if (this.pageKey != other.pageKey) return false
		return true
	}

	override fun hashCode(): Int {
		var result = text?.hashCode() ?: 0
		result = 31 * result + (url?.hashCode() ?: 0)
		result = 31 * result + (pageName?.hashCode() ?: 0)
		result = 31 * result + (pageKey?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		var result = "Button("
		result += "text=$text"
		result += ", "
		result += "url=$url"
		result += ", "
		result += "pageName=$pageName"
		result += ", "
		result += "pageKey=$pageKey"
		result += ")"
		return result
	}
}
