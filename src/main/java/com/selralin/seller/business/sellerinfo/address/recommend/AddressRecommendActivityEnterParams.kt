/*
 * Carries the recommend screen's launch data through an Intent by writing a Parcel by hand. Each
 * nullable recommendation is preceded by a 0/1 presence flag, the booleans are stored as ints, and
 * nextSchema comes last. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import android.os.Parcel
import android.os.Parcelable

data class AddressRecommendActivityEnterParams(
	val pickupAddressRecommend: AddressRecommendData?,
	val returnAddressRecommend: AddressRecommendData?,
	val isNewAddress: Boolean,
	val isReturnAddressSwitch: Boolean,
	val nextSchema: String?,
) : Parcelable {
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null else AddressRecommendData.CREATOR.createFromParcel(parcel),
		if (parcel.readInt() == 0) null else AddressRecommendData.CREATOR.createFromParcel(parcel),
		parcel.readInt() != 0,
		parcel.readInt() != 0,
		parcel.readString(),
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Example: if pickup is null and return is present, this writes 0, then 1 and the return
		// body. The reader turns 0 into null and 1 into a parsed return.
		if (pickupAddressRecommend == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			pickupAddressRecommend.writeToParcel(parcel, flags)
		}
		if (returnAddressRecommend == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			returnAddressRecommend.writeToParcel(parcel, flags)
		}
		// Written as 1 or 0 and read back as value != 0.
		parcel.writeInt(if (isNewAddress) 1 else 0)
		parcel.writeInt(if (isReturnAddressSwitch) 1 else 0)
		parcel.writeString(nextSchema)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android finds this companion through the name CREATOR to rebuild instances from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<AddressRecommendActivityEnterParams> {
		override fun createFromParcel(parcel: Parcel): AddressRecommendActivityEnterParams {
			return AddressRecommendActivityEnterParams(parcel)
		}

		override fun newArray(size: Int): Array<AddressRecommendActivityEnterParams?> {
			return arrayOfNulls(size)
		}
	}
}
