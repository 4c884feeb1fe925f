/*
 * Carries an optional font size and weight, parsed from JSON by Gson and passed between Android
 * components in a Parcel, where each nullable field is written after a 0/1 presence flag that
 * createFromParcel reads back in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import enums.FontWeight
import com.google.gson.annotations.SerializedName

/**
 * FontConfig is a data class representing font configuration.
 *
 * @property fontSize The size of the font.
 * @property fontWeight The weight of the font.
 */
data class FontConfig(

	@SerializedName("font_size")
	val fontSize: Int? = null,

	@SerializedName("font_weight")
	val fontWeight: FontWeight? = null,

) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (fontSize == null) parcel.writeInt(0) else {parcel.writeInt(1) ; parcel.writeInt(fontSize)}
		// The weight is sent as its enum constant name, and createFromParcel turns it back with
		// valueOf, which throws if the name is not a FontWeight constant.
		if (fontWeight == null) parcel.writeInt(0) else {parcel.writeInt(1) ; parcel.writeString(fontWeight.name)}
	}

	companion object {

		@JvmField
			val CREATOR: Parcelable.Creator<FontConfig> = object : Parcelable.Creator<FontConfig> {

				override fun createFromParcel(parcel: Parcel): FontConfig {
					return FontConfig(
						fontSize = if(parcel.readInt() == 0) null else parcel.readInt(),
						fontWeight = if(parcel.readInt() == 0) null else FontWeight.valueOf(parcel.readString()!!),
					)
				}

				override fun newArray(size: Int): Array<FontConfig?> {
					return arrayOfNulls(size)
				}
			}
	}
}
