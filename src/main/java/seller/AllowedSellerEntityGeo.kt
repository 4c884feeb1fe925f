/*
 * Describes a seller type, a business type, a base region code and a list of region id-name pairs,
 * filled from JSON through the Gson names and flattened into a Parcel. Each nullable Int is
 * written as a 0 or 1 presence flag, with the value after it only when present. The region pairs
 * are written as a count followed by each pair's own writeToParcel output. The creator reads every
 * field in exactly this order and hands each pair to RegionGeoIdNamePair.CREATOR, so adding or
 * reordering a field means changing both methods.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.RegionGeoIdNamePair
import java.io.Serializable

data class AllowedSellerEntityGeo(
    @SerializedName("seller_type") val sellerType: Int? = null,
    @SerializedName("seller_business_type") val sellerBusinessType: Int? = null,
    @SerializedName("seller_base_region_code") val sellerBaseRegionCode: String? = null,
    @SerializedName("region_geo_id_name_pairs")
    val regionGeoIdNamePairs: List<RegionGeoIdNamePair> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, sellerType = 3 writes 1 then 3, while null writes only 0, so the reader
        // does not consume a value.
        if (sellerType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sellerType)
        }

        if (sellerBusinessType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sellerBusinessType)
        }

        parcel.writeString(sellerBaseRegionCode)

        parcel.writeInt(regionGeoIdNamePairs.size)
        regionGeoIdNamePairs.forEach { regionGeoIdNamePair ->
            regionGeoIdNamePair.writeToParcel(parcel, flags)
        }
    }


    class AllowedSellerEntityGeoCreator : Parcelable.Creator<AllowedSellerEntityGeo> {

        override fun createFromParcel(parcel: Parcel): AllowedSellerEntityGeo {
            // A leading 0 marks an absent value
            val sellerType = if (parcel.readInt() == 0) null else parcel.readInt()
            // This is the same flag check as for sellerType with the branches swapped: a nonzero
            // flag means a value follows.
            val sellerBusinessType = if (parcel.readInt() != 0) parcel.readInt() else null
            val sellerBaseRegionCode = parcel.readString()

            val regionPairs = mutableListOf<RegionGeoIdNamePair>()

            val regionPairsSize = parcel.readInt()
            (0 until regionPairsSize).forEach {
                // Each pair is read in turn from the current parcel position, so this relies on
                // the pair's creator reading back exactly what its writeToParcel wrote.
                regionPairs.add(RegionGeoIdNamePair.CREATOR.createFromParcel(parcel))
            }

            return AllowedSellerEntityGeo(
                sellerType,
                sellerBusinessType,
                sellerBaseRegionCode,
                regionPairs
            )
        }

        override fun newArray(size: Int): Array<AllowedSellerEntityGeo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AllowedSellerEntityGeoCreator()
    }
}
