/*
 * Carries a district match result that Gson fills from the SerializedName keys and that moves
 * between Android components as a Parcel. writeToParcel writes five geo id strings, the detail
 * string, then a count and each name pair. The nested creator reads them back in that exact order,
 * so both methods must change together. Nullable strings round-trip because Parcel string writes
 * accept null.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.RegionGeoIdNamePair
import java.io.Serializable

data class MatchDistrictData(@SerializedName("geo_id_l0") private val geoIdL0: String? = null,
                             @SerializedName("geo_id_l1") private val geoIdL1: String? = null,
                             @SerializedName("geo_id_l2") private val geoIdL2: String? = null,
                             @SerializedName("geo_id_l3") private val geoIdL3: String? = null,
                             @SerializedName("geo_id_l4") private val geoIdL4: String? = null,
                             @SerializedName("detail") val detail: String? = null,
                             @SerializedName("geo_id_names") val geoIdNames: List<RegionGeoIdNamePair> = emptyList()) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.geoIdL0)
        dest.writeString(this.geoIdL1)
        dest.writeString(this.geoIdL2)
        dest.writeString(this.geoIdL3)
        dest.writeString(this.geoIdL4)
        dest.writeString(this.detail)
        // The count tells the creator how many pairs to read; an empty list writes 0 and reads
        // back as an empty list.
        dest.writeInt(this.geoIdNames.size)
        for (pair in geoIdNames){
            // Pairs are written inline with no null flag, relying on RegionGeoIdNamePair.CREATOR
            // to read exactly what this call writes.
            pair.writeToParcel(dest, flags)
        }
    }

    class MatchDistrictDataCreator : android.os.Parcelable.Creator<MatchDistrictData> {
        override fun createFromParcel(source: android.os.Parcel): MatchDistrictData {
            val geoIdL0 = source.readString()
            val geoIdL1 = source.readString()
            val geoIdL2 = source.readString()
            val geoIdL3 = source.readString()
            val geoIdL4 = source.readString()
            val detail = source.readString()
            val size = source.readInt()
            // Capacity comes from the count read just above; with size 0 the loop never runs.
            val geoPairList = ArrayList<RegionGeoIdNamePair>(size)
            for (i in 0 until size){
                geoPairList.add(RegionGeoIdNamePair.CREATOR.createFromParcel(source))
            }
            return MatchDistrictData(geoIdL0, geoIdL1, geoIdL2, geoIdL3, geoIdL4, detail, geoPairList)
        }

        override fun newArray(size: Int): Array<MatchDistrictData?> = arrayOfNulls(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<MatchDistrictData> = MatchDistrictDataCreator()
    }
}
