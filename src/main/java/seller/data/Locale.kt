/*
 * Pairs a locale key with a locale name, both non-null strings that default to empty, and writes
 * them to a Parcel as two strings, key first and then name.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Locale(
    @SerializedName("locale_key")
    val localeKey: String = "",
    @SerializedName("locale_name")
    val localeName: String = ""
) : Parcelable, Serializable {
    /**
     * The !! holds because writeToParcel never writes null here; a parcel whose string slot is
     * null would throw at this point.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localeKey)
        parcel.writeString(localeName)
    }

    companion object CREATOR : Parcelable.Creator<Locale> {
        override fun createFromParcel(parcel: Parcel): Locale {
            return Locale(parcel)
        }

        override fun newArray(size: Int): Array<Locale?> {
            return arrayOfNulls(size)
        }
    }
}
