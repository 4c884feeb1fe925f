/*
 * A banner message with id, title, optional body, shop group type and version, and region, filled
 * from JSON by Gson. writeToParcel and CREATOR.createFromParcel exchange it through a Parcel in
 * one fixed order. Each optional object or enum carries a presence int first, so the reader knows
 * whether a value follows.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import message.ShopGroupType
import message.ShopGroupVersion
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BannerMessage(

	@field:SerializedName("id")
	val id: String = "",

	@field:SerializedName("title")
	val title: String = "",

	@field:SerializedName("body")
	val body: BannerBody? = null,

	@field:SerializedName("shop_group_type")
	val shopGroupType: ShopGroupType? = null,

	@field:SerializedName("shop_group_version")
	val shopGroupVersion: ShopGroupVersion? = null,

	@field:SerializedName("msg_region")
	val msgRegion: String? = null
	) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			writeString(id)
			writeString(title)
			// After flag 1, the body's own fields follow inline: brief text, button count, buttons
			// and type. BannerBody.CREATOR reads them back at this same point.
			body.let {
				if (it == null) writeInt(0)
				else {
					writeInt(1)
					it.writeToParcel(parcel, flags)
				}
			}
			// Enums are stored by name. On reading, valueOf throws if the name matches no constant
			// of ShopGroupType or ShopGroupVersion.
			shopGroupType.let {
				if (it == null) writeInt(0)
				else {
					writeInt(1)
					writeString(it.name)
				}
			}
			shopGroupVersion.let {
				if (it == null) writeInt(0)
				else {
					writeInt(1)
					writeString(it.name)
				}
			}
			writeString(msgRegion)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BannerMessage> = object : Parcelable.Creator<BannerMessage> {
			override fun createFromParcel(parcel: Parcel): BannerMessage {
				with(parcel) {
					// id and title are non-null properties that writeToParcel always writes, so
					// the !! on their readString calls holds for parcels written by this class.
					return BannerMessage(
						readString()!!,
						readString()!!,
						if (readInt() == 0) null else BannerBody.CREATOR.createFromParcel(this),
						if (readInt() == 0) null else ShopGroupType.valueOf(readString()!!),
						if (readInt() == 0) null else ShopGroupVersion.valueOf(readString()!!),
						readString()
					)
				}
			}

			override fun newArray(size: Int): Array<BannerMessage?> {
				return arrayOfNulls(size)
			}
		}
	}
}
