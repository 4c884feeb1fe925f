/*
 * Wraps a single default locale string, mapped by Gson from default_locale, so it can travel in a
 * Parcel or be Java-serialized.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AppAccountSetting(@SerializedName("default_locale") private var defaultLocale: String? = null) :
    Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so a missing locale round-trips as null through
        // createFromParcel without a presence flag.
        out.writeString(this.defaultLocale)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppAccountSetting> = AppAccountSettingCreator()
    }

    class AppAccountSettingCreator : Parcelable.Creator<AppAccountSetting> {
        override fun createFromParcel(parcel: Parcel): AppAccountSetting {
            return AppAccountSetting(defaultLocale = parcel.readString())
        }

        override fun newArray(size: Int): Array<out AppAccountSetting?> = arrayOfNulls(size)
    }
}
