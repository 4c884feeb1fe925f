/*
 * Groups five optional FormItemProps, mapped by Gson under the keys shown, and parcels them in a
 * fixed order: avatar, username, nickname, region, linkOfficialAccount. Each entry is an int flag
 * followed by the nested FormItemProps data only when the flag is 1, and createFromParcel reads
 * the entries back in the same order.
 */
package com.selralin.seller.business.linkaccount.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Configuration(
    @SerializedName("avatar")
    val avatar: FormItemProps? = null,

    @SerializedName("username")
    val username: FormItemProps? = null,

    @SerializedName("nickname")
    val nickname: FormItemProps? = null,

    @SerializedName("region")
    val region: FormItemProps? = null,

    @SerializedName("linkOfficialAccount")
    val linkOfficialAccount: FormItemProps? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets the reader tell a null entry from a present one; with only nickname set,
        // the output is 0, 0, 1, the nickname data, 0, 0.
        parcel.writeInt(if (avatar == null) 0 else 1)
        avatar?.writeToParcel(parcel, flags)
        parcel.writeInt(if (username == null) 0 else 1)
        username?.writeToParcel(parcel, flags)
        parcel.writeInt(if (nickname == null) 0 else 1)
        nickname?.writeToParcel(parcel, flags)
        parcel.writeInt(if (region == null) 0 else 1)
        region?.writeToParcel(parcel, flags)
        parcel.writeInt(if (linkOfficialAccount == null) 0 else 1)
        linkOfficialAccount?.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<Configuration> {
        /**
         * takeIf passes a nonzero flag on to run, which reads the nested FormItemProps from the
         * current parcel position; a flag of 0 gives null and reads nothing more. Reordering these
         * reads or the writes breaks parceling.
         */
        override fun createFromParcel(parcel: Parcel) =
            Configuration(
                parcel.readInt().takeIf { it != 0 }?.run { FormItemProps.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { FormItemProps.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { FormItemProps.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { FormItemProps.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.run { FormItemProps.createFromParcel(parcel) }
            )

        override fun newArray(size: Int): Array<Configuration?> {
            return arrayOfNulls(size)
        }
    }
}
