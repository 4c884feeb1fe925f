/*
 * Carries seven launch values for the add-email-or-phone screen through an Intent as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order for a round
 * trip to rebuild an equal object.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import android.os.Parcel
import android.os.Parcelable

data class AddEmailOrPhoneForThirdPartParams(
    val platformAppId: String,
    val profileKey: String,
    val emailTicket: String?,
    val geoInfo: GeoInfo,
    val type: AddEmailOrPhoneType,
    val defaultInput: String?,
    val autoJoinAffiliate: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in exactly
     * this order; reordering either side alone would misread every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platformAppId)
        parcel.writeString(profileKey)
        parcel.writeString(emailTicket)
        geoInfo.writeToParcel(parcel, flags)
        type.writeToParcel(parcel, flags)
        parcel.writeString(defaultInput)
        // The Boolean is stored as an Int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (autoJoinAffiliate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AddEmailOrPhoneForThirdPartParams> {
        override fun createFromParcel(parcel: Parcel): AddEmailOrPhoneForThirdPartParams {
            // platformAppId and profileKey are read with !!, so a null in either slot throws
            // NullPointerException, while the three nullable fields pass null through unchanged.
            return AddEmailOrPhoneForThirdPartParams(
                platformAppId = parcel.readString()!!,
                profileKey = parcel.readString()!!,
                emailTicket = parcel.readString(),
                geoInfo = GeoInfo.CREATOR.createFromParcel(parcel),
                type = AddEmailOrPhoneType.CREATOR.createFromParcel(parcel),
                defaultInput = parcel.readString(),
                autoJoinAffiliate = parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<AddEmailOrPhoneForThirdPartParams?> {
            return arrayOfNulls(size)
        }
    }
}
