/*
 * Wraps one boolean, read from the JSON key "is_ldu_region" and defaulting to false, and parcels
 * it as a single int.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * This class contains the information if the request is in an LDU region
 */

data class IsLDURegionData constructor(
    @SerializedName("is_ldu_region")
    val isLduRegion: Boolean = false
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as an int: true becomes 1 and false becomes 0. createFromParcel treats any
        // non-zero int as true.
        parcel.writeInt(if (isLduRegion) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<IsLDURegionData> {
        override fun createFromParcel(parcel: Parcel): IsLDURegionData {
            return IsLDURegionData(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<IsLDURegionData?> {
            return arrayOfNulls(size)
        }
    }
}
