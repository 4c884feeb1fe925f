/*
 * Groups the optional form settings for five fields (avatar, username, nickname, region,
 * linkOfficialAccount) into one object that Gson fills from JSON and that can be passed as a
 * Parcelable or a Serializable. Each present item is written through FormItemProps.writeToParcel
 * and read back through FormItemProps.CREATOR, so this parcel embeds FormItemProps' own layout. A
 * change to the field order in either class breaks parcels read with the other order.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Configuration(
    @field:SerializedName("avatar")
    val avatar: FormItemProps? = null,
    @field:SerializedName("username")
    val username: FormItemProps? = null,
    @field:SerializedName("nickname")
    val nickname: FormItemProps? = null,
    @field:SerializedName("region")
    val region: FormItemProps? = null,
    @field:SerializedName("linkOfficialAccount")
    val linkOfficialAccount: FormItemProps? = null
) : Parcelable, Serializable {

    /**
     * The slots are written in a fixed order: avatar, username, nickname, region,
     * linkOfficialAccount. An absent item costs one int. A present item costs one int plus a full
     * FormItemProps record.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each item is preceded by a presence flag (0 = null, 1 = present)
        if (avatar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, flags)
        }
        if (username == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            username.writeToParcel(parcel, flags)
        }
        if (nickname == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nickname.writeToParcel(parcel, flags)
        }
        if (region == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            region.writeToParcel(parcel, flags)
        }
        if (linkOfficialAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            linkOfficialAccount.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Configuration> {
        override fun createFromParcel(parcel: Parcel): Configuration {
            // Each argument reads its own flag and then, only if that flag is nonzero, reads a
            // whole FormItemProps. A flag of 0 moves straight on to the next slot's flag. Because
            // arguments are evaluated left to right, the slot order matches the write order.
            return Configuration(
                if (parcel.readInt() == 0) null else FormItemProps.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FormItemProps.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FormItemProps.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FormItemProps.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FormItemProps.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Configuration?> {
            return arrayOfNulls(size)
        }
    }
}
