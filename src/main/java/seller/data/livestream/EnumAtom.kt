package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents an enum with various attributes.
 *
 * @property name The name of the enum.
 * @property enumVal The value of the enum.
 * @property sortTypeVal The sort type value of the enum.
 * @property starlingKey The starling key of the enum.
 */
data class EnumAtom(

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("enum_val")
	val enumVal: Int? = null,

	@SerializedName("sort_type_val")
	val sortTypeVal: Int? = null,

	@SerializedName("starling_key")
	val starlingKey: String? = null,

	) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Nullable ints cannot be written directly, so each gets a 0/1 presence flag followed by the
	 * value only when present; an enumVal of 0 is still written with flag 1.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		if (enumVal == null) parcel.writeInt(0) else {parcel.writeInt(1) ; parcel.writeInt(enumVal)}
		if (sortTypeVal == null) parcel.writeInt(0) else {parcel.writeInt(1) ; parcel.writeInt(sortTypeVal)}
		parcel.writeString(starlingKey)
	}

	companion object {

		@JvmField
			val CREATOR: Parcelable.Creator<EnumAtom> = object : Parcelable.Creator<EnumAtom> {

				// Flag and value are read in the same order as written: name, enumVal flag and
				// value, sortTypeVal flag and value, starlingKey.
				override fun createFromParcel(parcel: Parcel): EnumAtom {
					return EnumAtom(
						name = parcel.readString(),
						enumVal = if(parcel.readInt() == 0) null else parcel.readInt(),
						sortTypeVal = if(parcel.readInt() == 0) null else parcel.readInt(),
						starlingKey = parcel.readString(),
					)
				}

				override fun newArray(size: Int): Array<EnumAtom?> {
					return arrayOfNulls(size)
				}
			}
	}
}
