/*
 * Carries a single dataflow id across Android Parcel boundaries: writeToParcel writes it as one
 * int, and CREATOR reads that int back into a new instance.
 */
package com.bytedance.hybrid.spark.security

import android.os.Parcel
import android.os.Parcelable

data class ThirdPartyBizCert(val dataflowId: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dataflowId)
    }

    class ThirdPartyBizCertCreator : Parcelable.Creator<ThirdPartyBizCert> {
        /**
         * Reads exactly one int, matching the single write in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = ThirdPartyBizCert(parcel.readInt())

        override fun newArray(size: Int): Array<ThirdPartyBizCert?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartyBizCert> = ThirdPartyBizCertCreator()
    }
}
