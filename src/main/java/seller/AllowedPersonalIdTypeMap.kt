/*
 * Holds a geo id and a list of integer id types, filled from JSON through the Gson field names and
 * passed between Android components as a Parcelable. writeToParcel writes the string, then the
 * list length, then each int. The nested creator reads them back in that same order, so the two
 * methods must change together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AllowedPersonalIdTypeMap(
    @SerializedName("base_geo_id_l0") val baseGeoIdL0: String? = null,
    @SerializedName("allowed_personal_id_types") val allowedPersonalIdTypes: List<Int> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseGeoIdL0)
        // The count written first tells createFromParcel how many ints follow; an empty list
        // writes only 0.
        parcel.writeInt(allowedPersonalIdTypes.size)
        allowedPersonalIdTypes.forEach {
            parcel.writeInt(it)
        }
    }


    class AllowedPersonalIdTypeMapCreator : Parcelable.Creator<AllowedPersonalIdTypeMap> {

        override fun createFromParcel(parcel: Parcel): AllowedPersonalIdTypeMap {
            val baseGeoIdL0 = parcel.readString()
            val typesSize = parcel.readInt()
            val allowedIdTypes = mutableListOf<Int>()
            (0 until typesSize).forEach {
                allowedIdTypes.add(parcel.readInt())
            }

            return AllowedPersonalIdTypeMap(baseGeoIdL0, allowedIdTypes)
        }

        override fun newArray(size: Int): Array<AllowedPersonalIdTypeMap?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AllowedPersonalIdTypeMapCreator()
    }
}
