/*
 * Carries an optional extra requirement type and a list of per-id reject reasons. The enum is
 * parcelled by name behind a presence flag, and the list as a count followed by each
 * LocalUSUBORejectIdWithReason written by its own writeToParcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.ExtraRequireType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalUSUBORejectInfo(

	@SerializedName("extra_require_type")
	val extraRequireType: ExtraRequireType? = null,

	@SerializedName("ubo_reject_reasons")
	val uboRejectReasons: List<LocalUSUBORejectIdWithReason> = emptyList()

	) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {

		if (extraRequireType == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			// Reading uses ExtraRequireType.valueOf, so the written name must match a constant in
			// the reading code.
			dest.writeString(extraRequireType.name)
		}

		dest.writeInt(uboRejectReasons.size)
		uboRejectReasons.forEach { item -> item.writeToParcel(dest, flags) }
	}

	class RejectInfoCreator : Parcelable.Creator<LocalUSUBORejectInfo> {

		override fun createFromParcel(source: Parcel): LocalUSUBORejectInfo {

			val extraRequireType = if (source.readInt() == 0) {
				null
			} else {
				ExtraRequireType.valueOf(source.readString()!!)
			}

			val uboRejectReasonsSize = source.readInt()
			val uboRejectReasons = mutableListOf<LocalUSUBORejectIdWithReason>()
			// Each entry is read with LocalUSUBORejectIdWithReason.CREATOR, consuming exactly the
			// id and string list that entry wrote; a count of 0 yields an empty list.
			repeat(uboRejectReasonsSize) {
				uboRejectReasons += LocalUSUBORejectIdWithReason.CREATOR.createFromParcel(source)
			}
			return LocalUSUBORejectInfo(extraRequireType, uboRejectReasons)
		}

		override fun newArray(size: Int): Array<LocalUSUBORejectInfo?> = arrayOfNulls(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<LocalUSUBORejectInfo> = RejectInfoCreator()
	}
}
