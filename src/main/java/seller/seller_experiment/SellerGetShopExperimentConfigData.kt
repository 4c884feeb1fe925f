/*
 * Holds a list of version names and a string-to-string experiment map, filled from JSON by
 * serialized names and moved across Android parcels. writeToParcel and ParcelCreator must agree on
 * the order: the list comes first, then the map as a count followed by alternating keys and
 * values.
 */
package seller.seller_experiment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class SellerGetShopExperimentConfigData(
    @SerializedName("versionNames")
    private val versionNames: List<String> = emptyList(),
    @SerializedName("experimentConfig")
    private val experimentConfig: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerGetShopExperimentConfigData> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeStringList(versionNames)
        // The size goes first so the reader knows how many key/value pairs follow; a two-entry map
        // writes 2, k1, v1, k2, v2.
        out.writeInt(experimentConfig.size)
        for ((key, value) in experimentConfig) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    class ParcelCreator : Parcelable.Creator<SellerGetShopExperimentConfigData> {
        override fun createFromParcel(parcel: Parcel): SellerGetShopExperimentConfigData {
            val versionNames = parcel.createStringArrayList()!!
            val experimentConfig_size = parcel.readInt()
            // LinkedHashMap keeps the pairs in parcel order, and the count sizes it up front; each
            // loop pass reads a key and then its value, as written.
            val experimentConfig = LinkedHashMap<String, String>(experimentConfig_size)
            for (experimentConfig_i in 0 until experimentConfig_size) {
                experimentConfig[parcel.readString()!!] = parcel.readString()!!
            }
            return SellerGetShopExperimentConfigData(
                versionNames = versionNames,
                experimentConfig = experimentConfig
            )
        }

        override fun newArray(size: Int): Array<SellerGetShopExperimentConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
