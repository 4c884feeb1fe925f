/*
 * Holds a district's name, geoname id and code, each optional, mapped from JSON keys and carried
 * between Android components in a Parcel.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents district
 */
data class District(
    @SerializedName("name")
    private var name: String? = null,
    @SerializedName("geoname_id")
    private var geonameId: String? = null,
    @SerializedName("code")
    private var code: String? = null
) : Parcelable, Serializable {

    /**
     * Reads the three strings in the order writeToParcel writes them; any of them may come back
     * null, since no field is forced non-null.
     */
    constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        geonameId = parcel.readString(),
        code = parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<District> {
        override fun createFromParcel(parcel: Parcel): District {
            return District(parcel)
        }

        override fun newArray(size: Int): Array<District?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The field order here must stay the same as in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(geonameId)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }
}
