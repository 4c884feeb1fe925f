/*
 * Wraps a list of user control configurations so Gson can build it from JSON and it can be sent
 * through a Parcel as a count followed by each entry.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetCtrlCfgOfUserData(
    @SerializedName("cfgs") val cfgs: List<UserCtrlCfg> = listOf()
) : Parcelable, Serializable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(cfgs.size)
		for (cfg in cfgs) {
			cfg.writeToParcel(parcel, flags)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<GetCtrlCfgOfUserData> = ParcelCreator()
	}

	class ParcelCreator : Parcelable.Creator<GetCtrlCfgOfUserData> {
		override fun newArray(size: Int): Array<GetCtrlCfgOfUserData?> {
			return arrayOfNulls<GetCtrlCfgOfUserData>(size)
		}

		override fun createFromParcel(parcel: Parcel): GetCtrlCfgOfUserData {
			// The count written first tells how many entries to read. An empty list writes 0 and
			// reads back as an empty list.
			val size = parcel.readInt()
			val cfgs = ArrayList<UserCtrlCfg>(size)
			for (i in 0 until size) {
				cfgs.add(UserCtrlCfg.CREATOR.createFromParcel(parcel))
			}
			return GetCtrlCfgOfUserData(cfgs)
		}
	}
}
