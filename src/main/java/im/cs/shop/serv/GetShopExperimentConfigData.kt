/*
 * Carries shop experiment settings: a list of version names and a string-to-string configuration
 * map. They are parcelled as the string list, then the map size, then alternating key and value
 * strings, and the private constructor reads them back in that order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetShopExperimentConfigData(
    @SerializedName("version_names") private val versionNames: List<String> = emptyList(),
    @SerializedName("experiment_config") val experimentConfig: Map<String, String> = emptyMap()
) : Parcelable, Serializable {

    /**
     * The map is built with nullable types because readString can return null, then cast to
     * Map<String, String>. That cast is unchecked and does not inspect entries. LinkedHashMap
     * keeps the written entry order.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.readInt().let { size ->
            LinkedHashMap<String?, String?>(size).apply {
                repeat(size) {
                    this[parcel.readString()] = parcel.readString()
                }
            } as Map<String, String>
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(versionNames)
        // Each entry becomes two strings, key then value. For example, {a=1} writes 1, "a", "1".
        parcel.writeInt(experimentConfig.size)
        experimentConfig.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetShopExperimentConfigData> {
        override fun createFromParcel(parcel: Parcel): GetShopExperimentConfigData {
            return GetShopExperimentConfigData(parcel)
        }

        override fun newArray(size: Int): Array<GetShopExperimentConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
