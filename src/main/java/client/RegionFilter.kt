/*
 * Holds a message region and its filter names, read from JSON by annotated keys, and parcels the
 * three strings in declaration order so the creator can read them back in that same order.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RegionFilter(
    @SerializedName("msg_region") val msgRegion: String = "",
    @SerializedName("filter_region_name") val filterRegionName: String = "",
    @SerializedName("filter_region_name_starling") val filterRegionNameStarling: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(msgRegion)
            writeString(filterRegionName)
            writeString(filterRegionNameStarling)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionFilter> = RegionFilterCreator()
    }

    class RegionFilterCreator : Parcelable.Creator<RegionFilter> {
        override fun createFromParcel(parcel: Parcel): RegionFilter {
            // Reads the strings in write order. On the first two fields, !! throws if the parcel
            // holds null, which writeToParcel never writes for these non-null fields; the third
            // may come back null.
            return RegionFilter(
                msgRegion = parcel.readString()!!,
                filterRegionName = parcel.readString()!!,
                filterRegionNameStarling = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegionFilter?> {
            return arrayOfNulls(size)
        }
    }
}
