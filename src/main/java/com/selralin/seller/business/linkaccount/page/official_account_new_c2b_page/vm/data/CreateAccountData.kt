/*
 * Carries the two strings returned for a created account, an org account uid and a bind token,
 * which Gson parses from snake_case keys and which can be passed as a Parcelable or a
 * Serializable.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreateAccountData(
    @field:SerializedName("org_account_uid")
    val orgAccountUid: String? = null,
    @field:SerializedName("bind_token")
    val bindToken: String? = null
) : Parcelable, Serializable {

    /**
     * Strings need no presence flag, because Parcel.writeString encodes null itself.
     * createFromParcel must read them in this same order, uid first and then token.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orgAccountUid)
        parcel.writeString(bindToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateAccountData> {
        override fun createFromParcel(parcel: Parcel): CreateAccountData {
            return CreateAccountData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreateAccountData?> {
            return arrayOfNulls(size)
        }
    }
}
