/*
 * Pairs optional personal info with an optional proof file and parcels both, each behind a 0/1
 * presence flag, with UboInfoCreator reading them back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalUSUBOInfoData(

	@SerializedName("ubo_info")
	val uboInfo: LocalUSPersonalInfoData? = null,

	@SerializedName("ubo_file")
	val uboFile: ProofFile? = null

	) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {

		if (uboInfo == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// The nested object writes its full layout inline, so it must be read back by
			// LocalUSPersonalInfoData.CREATOR at the same point.
			uboInfo.writeToParcel(dest, flags)
		}

		if (uboFile == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			uboFile.writeToParcel(dest, flags)
		}
	}

	class UboInfoCreator : Parcelable.Creator<LocalUSUBOInfoData> {

		override fun createFromParcel(source: Parcel): LocalUSUBOInfoData {

			val uboInfo = if (source.readInt() == 0) {
				null
			} else {
				LocalUSPersonalInfoData.CREATOR.createFromParcel(source)
			}

			// This flag is read only after the whole nested personal info has been consumed.
			val uboFile = if (source.readInt() == 0) {
				null
			} else {
				ProofFile.CREATOR.createFromParcel(source)
			}

			return LocalUSUBOInfoData(uboInfo, uboFile)
		}

		override fun newArray(size: Int): Array<LocalUSUBOInfoData?> = arrayOfNulls(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<LocalUSUBOInfoData> = UboInfoCreator()
	}
}
