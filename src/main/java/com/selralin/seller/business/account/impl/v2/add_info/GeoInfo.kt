/*
 * Holds a country code and a geo id as a Parcelable value, with equality, hash and string form
 * written out so two instances holding the same strings compare equal.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import android.os.Parcel
import android.os.Parcelable

class GeoInfo(
    val countryCode: String,
    val geoId: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel, which reads countryCode then geoId; a null string
     * on read makes the !! throw.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryCode)
        dest.writeString(geoId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoInfo) return false

        if (countryCode != other.countryCode) return false
        if (geoId != other.geoId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = countryCode.hashCode()
        // Combines both fields with the usual 31 multiplier, matching the fields equals compares.
        result = 31 * result + geoId.hashCode()
        return result
    }

    override fun toString(): String {
        return "GeoInfo(countryCode=$countryCode, geoId=$geoId)"
    }

    companion object CREATOR : Parcelable.Creator<GeoInfo> {
        override fun createFromParcel(parcel: Parcel): GeoInfo {
            return GeoInfo(
                countryCode = parcel.readString()!!,
                geoId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<GeoInfo?> = arrayOfNulls(size)
    }
}
