/*
 * Pairs a geographic id with its display name, both nullable strings mapped from the JSON keys
 * "geo_id" and "geo_name", and parcels them as two strings in that order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RegionGeoIdNamePair (
        @SerializedName("geo_id") val geoId: String? = null,

        @SerializedName("geo_name")
        val geoName: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(geoId)
        dest.writeString(geoName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionGeoIdNamePair> = object : Parcelable.Creator<RegionGeoIdNamePair> {
            // Reads geoId before geoName, matching the order used by writeToParcel.
            override fun createFromParcel(`in`: Parcel): RegionGeoIdNamePair {
                return RegionGeoIdNamePair(
                        geoId = `in`.readString(),
                        geoName = `in`.readString()
                )
            }

            // Lets Parcel allocate a typed array of this class, with every slot starting as null.
            override fun newArray(size: Int): Array<RegionGeoIdNamePair?> {
                return arrayOfNulls(size)
            }
        }
    }
}
