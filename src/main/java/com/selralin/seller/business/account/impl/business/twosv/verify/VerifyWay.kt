/*
 * A Gson-mapped verification option that holds a way string plus mobile and email values, and that
 * can be written to and rebuilt from a Parcel.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import account.verify.VerifyType
import account.verify.VerifyTypeParser

class VerifyWay(
    @SerializedName("verify_way")
    val verifyWay: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("email")
    val email: String?,
) : Parcelable {

    /**
     * This is parsed on every read and is not stored, so it is never written to the parcel.
     */
    val wayType: VerifyType?
        get() = VerifyTypeParser.parseVerifyType(verifyWay)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(verifyWay)
        dest.writeString(mobile)
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<VerifyWay> {
        /**
         * Reads must follow the order used in writeToParcel (way, mobile, email); swapping them
         * would silently mix up fields.
         */
        override fun createFromParcel(parcel: Parcel): VerifyWay {
            return VerifyWay(
                verifyWay = parcel.readString(),
                mobile = parcel.readString(),
                email = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VerifyWay?> {
            return arrayOfNulls(size)
        }
    }
}
