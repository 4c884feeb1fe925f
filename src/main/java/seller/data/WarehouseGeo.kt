/*
 * Holds a geo id and name mapped from JSON by Gson's SerializedName keys, and can be passed as
 * Parcelable or Serializable; writeToParcel and createFromParcel must keep the same field order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WarehouseGeo(
    @SerializedName("geo_id")
    val geoId: String? = null,
    @SerializedName("geo_name")
    val geoName: String? = null
) : Parcelable, Serializable {

    /**
     * Both strings may be null, and Parcel handles null strings itself, so no presence flag is
     * written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(geoId)
        parcel.writeString(geoName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WarehouseGeo> {
        override fun createFromParcel(parcel: Parcel): WarehouseGeo {
            return WarehouseGeo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<WarehouseGeo?> {
            return arrayOfNulls(size)
        }
    }
}
