/*
 * Holds a default locale and a user name, mapped from JSON keys by Gson, and carries them across
 * Android components as a Parcel.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AccountSetting(
    @SerializedName("default_locale") private val defaultLocale: String? = null,
    @SerializedName("user_name") private val userName: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Both strings are written in this order, and AccountSettingCreator reads them back in the
        // same order. Swapping either side would put the locale into userName.
        out.writeString(this.defaultLocale)
        out.writeString(this.userName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSetting> = AccountSettingCreator()
    }

    class AccountSettingCreator : Parcelable.Creator<AccountSetting> {
        override fun createFromParcel(parcel: Parcel): AccountSetting {
            return AccountSetting(
                defaultLocale = parcel.readString(),
                userName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<out AccountSetting?> = arrayOfNulls(size)
    }
}
