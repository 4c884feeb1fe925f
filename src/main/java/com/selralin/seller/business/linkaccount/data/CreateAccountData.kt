/*
 * Carries an org account uid and a bind token, mapped from the JSON keys org_account_uid and
 * bind_token, and parcels them as two strings.
 */
package com.selralin.seller.business.linkaccount.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateAccountData(
    @SerializedName("org_account_uid")
    val orgAccountUid: String? = null,

    @SerializedName("bind_token")
    val bindToken: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match createFromParcel, uid first and then token; writeString accepts
        // null, so either field may be absent.
        parcel.writeString(orgAccountUid)
        parcel.writeString(bindToken)
    }

    companion object CREATOR : Parcelable.Creator<CreateAccountData> {
        override fun createFromParcel(parcel: Parcel) =
            CreateAccountData(
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<CreateAccountData?> {
            return arrayOfNulls(size)
        }
    }
}
