/*
 * Carries an original warehouse address and an optional recommended one between Android components
 * by writing both into a Parcel and reading them back in the same order.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import android.os.Parcel
import android.os.Parcelable
import seller.data.Warehouse

public data class AddressRecommendData(
    val originAddress: Warehouse,
    val recommendAddress: Warehouse?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originAddress, flags)
        // The recommendation may be null, and readParcelable gives that null back on the reading
        // side.
        dest.writeParcelable(recommendAddress, flags)
    }

    public companion object CREATOR : Parcelable.Creator<AddressRecommendData> {
        override fun createFromParcel(parcel: Parcel): AddressRecommendData {
            // Reads must follow the write order, origin first; the !! throws if the origin comes
            // back null.
            val originAddress = parcel.readParcelable<Warehouse>(AddressRecommendData::class.java.classLoader)!!
            val recommendAddress = parcel.readParcelable<Warehouse>(AddressRecommendData::class.java.classLoader)
            return AddressRecommendData(originAddress, recommendAddress)
        }

        override fun newArray(size: Int): Array<AddressRecommendData?> {
            return arrayOfNulls(size)
        }
    }
}
