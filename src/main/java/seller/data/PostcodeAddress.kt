/*
 * Describes one postcode plus three levels of geographic ids and names, numbered 0 to 2, mapped
 * from snake_case JSON keys by Gson and sent between Android components as a Parcel. Every field
 * is a nullable String, so no presence flags are needed: writeString stores null itself and
 * readString returns it.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PostcodeAddress(
        @SerializedName("postcode")
        val postcode: String? = null,
        @SerializedName("geo_id_l0")
        val geoIdL0: String? = null,
        @SerializedName("geo_id_l1")
        val geoIdL1: String? = null,
        @SerializedName("geo_id_l2")
        val geoIdL2: String? = null,
        @SerializedName("geo_name_l0")
        val geoNameL0: String? = null,
        @SerializedName("geo_name_l1")
        val geoNameL1: String? = null,
        @SerializedName("geo_name_l2")
        val geoNameL2: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * Seven strings are written in a fixed order, and createFromParcel must read them in that same
     * order because the parcel holds no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(postcode)
        dest.writeString(geoIdL0)
        dest.writeString(geoIdL1)
        dest.writeString(geoIdL2)
        dest.writeString(geoNameL0)
        dest.writeString(geoNameL1)
        dest.writeString(geoNameL2)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostcodeAddress> = object : Parcelable.Creator<PostcodeAddress> {
            override fun createFromParcel(`in`: Parcel): PostcodeAddress {
                // Each readString takes the next slot. A record written with only postcode set
                // reads back with postcode filled and the six geo fields null.
                return PostcodeAddress(
                        postcode = `in`.readString(),
                        geoIdL0 = `in`.readString(),
                        geoIdL1 = `in`.readString(),
                        geoIdL2 = `in`.readString(),
                        geoNameL0 = `in`.readString(),
                        geoNameL1 = `in`.readString(),
                        geoNameL2 = `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<PostcodeAddress?> = arrayOfNulls(size)
        }
    }
}
