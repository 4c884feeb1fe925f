/*
 * Links one unique_id to its list of reject reason strings and parcels the id followed by the
 * list.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalUSUBORejectIdWithReason(

	@SerializedName("unique_id")
	val uniqueId: String? = null,

	@SerializedName("reject_reasons")
	val rejectReasons: List<String> = emptyList()

	) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(uniqueId)
		// writeStringList stores the count and then each string, and createStringArrayList reads
		// them back; an empty list comes back as an empty list.
		dest.writeStringList(rejectReasons)
	}

	class RejectIdWithReasonCreator : Parcelable.Creator<LocalUSUBORejectIdWithReason> {
		override fun createFromParcel(source: Parcel): LocalUSUBORejectIdWithReason {
			return LocalUSUBORejectIdWithReason(source.readString(), source.createStringArrayList()!!)
		}

		override fun newArray(size: Int): Array<LocalUSUBORejectIdWithReason?> = arrayOfNulls(size)
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<LocalUSUBORejectIdWithReason> = RejectIdWithReasonCreator()
	}
}
