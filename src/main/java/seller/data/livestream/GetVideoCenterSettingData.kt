/*
 * Holds the optional auto-post setting of the video center, mapped from JSON and parcelled as a
 * single int marker followed, only when the setting exists, by its own parcel data.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetVideoCenterSettingData (
	@SerializedName("auto_post_setting")
	val autoPostSetting: AutoPostSetting? = null
): Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		if (null == autoPostSetting) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			autoPostSetting.writeToParcel(out, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<GetVideoCenterSettingData> {
			override fun createFromParcel(parcel: Parcel) = GetVideoCenterSettingData(
				parcel.readInt().let {
					// Reading 0 means nothing else was written for this field, so no nested read
					// happens.
					if(0 == it) null else AutoPostSetting.CREATOR.createFromParcel(parcel)
				})
			override fun newArray(size: Int) = arrayOfNulls<GetVideoCenterSettingData?>(size)
		}
	}
}
