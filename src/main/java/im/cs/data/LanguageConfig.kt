/*
 * Holds three optional language settings as strings, decoded by Gson from the serialized names and
 * moved between Android components as a Parcelable.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LanguageConfig(
        @SerializedName("default_locale") val defaultLocale: String? = null,
        @SerializedName("default_language_code") val defaultLanguageCode: String? = null,
        @SerializedName("language_reading_order") val languageReadingOrder: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel strings carry their own null marker, so these fields need no presence flag. The
        // reader takes them back in this same order.
        parcel.writeString(defaultLocale)
        parcel.writeString(defaultLanguageCode)
        parcel.writeString(languageReadingOrder)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanguageConfig> {
        override fun createFromParcel(parcel: Parcel): LanguageConfig {
            return LanguageConfig(
                           parcel.readString(),
                           parcel.readString(),
                           parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LanguageConfig?> {
            return arrayOfNulls(size)
        }
    }

}
