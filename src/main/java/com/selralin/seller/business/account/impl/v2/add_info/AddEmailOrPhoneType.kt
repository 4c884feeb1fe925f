/*
 * Enumerates the three add-email-or-phone modes and makes them Parcelable by hand, so a mode
 * crosses a Parcel as its constant name.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import android.os.Parcel
import android.os.Parcelable

enum class AddEmailOrPhoneType : Parcelable {
    /** CG 绑定邮箱 **/
    BIND_EMAIL_FOR_GOOGLE_10211,

    /** CG 绑定手机号或绑定邮箱 **/
    BIND_PHONE_OR_EMAIL_FOR_GOOGLE_4026,

    /** TT 绑定手机号或绑定邮箱 **/
    BIND_PHONE_OR_EMAIL_FOR_TIKTOK_4026;


    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written, so createFromParcel reads one string and maps it back with
        // valueOf.
        dest.writeString(this.name)
    }

    companion object CREATOR : Parcelable.Creator<AddEmailOrPhoneType> {

        override fun createFromParcel(parcel: Parcel): AddEmailOrPhoneType =
            AddEmailOrPhoneType.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<AddEmailOrPhoneType?> = arrayOfNulls(size)
    }
}
