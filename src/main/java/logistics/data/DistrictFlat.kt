/*
 * Stores a district path flattened into five levels, each with a geo id and a geo name, all
 * optional strings from JSON. The Parcel form is just the ten strings, with ids for levels 0 to 4
 * first and then the names. There are no flags or counts, so writeToParcel and createFromParcel
 * rely purely on position.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DistrictFlat(
        @SerializedName("geo_id_l0") private val geoIdL0: String? = null,
        @SerializedName("geo_id_l1") private val geoIdL1: String? = null,
        @SerializedName("geo_id_l2") private val geoIdL2: String? = null,
        @SerializedName("geo_id_l3") private val geoIdL3: String? = null,
        @SerializedName("geo_id_l4") private val geoIdL4: String? = null,
        @SerializedName("geo_name_l0") private val geoNameL0: String? = null,
        @SerializedName("geo_name_l1") private val geoNameL1: String? = null,
        @SerializedName("geo_name_l2") private val geoNameL2: String? = null,
        @SerializedName("geo_name_l3") private val geoNameL3: String? = null,
        @SerializedName("geo_name_l4") private val geoNameL4: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Order is ids l0 to l4, then names l0 to l4. writeString accepts null, so absent levels
        // need no separate flag.
        writeString(geoIdL0)
        writeString(geoIdL1)
        writeString(geoIdL2)
        writeString(geoIdL3)
        writeString(geoIdL4)
        writeString(geoNameL0)
        writeString(geoNameL1)
        writeString(geoNameL2)
        writeString(geoNameL3)
        writeString(geoNameL4)
    }

    class ParcelCreator : Parcelable.Creator<DistrictFlat> {
        override fun createFromParcel(parcel: Parcel): DistrictFlat = with(parcel) {
            // The positional arguments line up with the constructor: the first five strings read
            // are the ids and the last five are the names. Swapping any pair here would quietly
            // shuffle levels.
            return DistrictFlat(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
            )
        }

        override fun newArray(size: Int): Array<DistrictFlat?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DistrictFlat> = ParcelCreator()
    }
}
