/*
 * Holds two strings of logging context, enter_from and enter_method, which Gson parses from JSON
 * and which can be passed between components as a Parcelable or a Serializable.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LogProps(
    @field:SerializedName("enter_from")
    val enterFrom: String? = null,
    @field:SerializedName("enter_method")
    val enterMethod: String? = null
) : Parcelable, Serializable {

    /**
     * The order here must match createFromParcel, which reads enterFrom first and enterMethod
     * second. Swapping the order on only one side swaps the two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(enterFrom)
        parcel.writeString(enterMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogProps> {
        override fun createFromParcel(parcel: Parcel): LogProps {
            return LogProps(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LogProps?> {
            return arrayOfNulls(size)
        }
    }
}
