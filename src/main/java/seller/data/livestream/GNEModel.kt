package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import enums.GNEModelType
import com.google.gson.annotations.SerializedName

/**
 * Represents a GNE model with its type and name.
 * @property gneModelType The type of the GNE model.
 * @property gneModelName The name of the GNE model.
 */
data class GNEModel(

	@SerializedName("gne_model_type")
	val gneModelType: GNEModelType? = null,

	@SerializedName("gne_model_name")
	val gneModelName: String? = null

):Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * The type is written as its enum name behind a 0/1 flag; the name string follows with no
	 * flag, since writeString handles null itself.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (gneModelType == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeString(gneModelType.name)
		}
		parcel.writeString(gneModelName)
	}

	companion object {
		@JvmField
			val CREATOR: Parcelable.Creator<GNEModel> = object : Parcelable.Creator<GNEModel> {
				// valueOf fails on names unknown to GNEModelType, so constants must not be renamed
				// while old parcels may be read.
				override fun createFromParcel(parcel: Parcel): GNEModel {
					return GNEModel(
						gneModelType = if (parcel.readInt() == 0) null else GNEModelType.valueOf(parcel.readString()!!),
						gneModelName = parcel.readString()
					)
				}
				override fun newArray(size: Int): Array<GNEModel?> {
					return arrayOfNulls(size)
				}
			}
	}
}
