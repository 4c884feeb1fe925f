/*
 * Holds a list of version names and a string-to-string experiment map, and parcels them in order.
 * The list goes through writeStringList, then the map is written as its entry count followed by
 * alternating key and value strings. createFromParcel rebuilds both in that same order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopExperimentConfigData(
    @SerializedName("version_names")
    val versionNames: List<String> = emptyList(),
    @SerializedName("experiment_config")
    val experimentConfig: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(versionNames)
        dest.writeInt(experimentConfig.size)
        for (entrySet in experimentConfig.entries) {
            dest.writeString(entrySet.key)
            dest.writeString(entrySet.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopExperimentConfigData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): ShopExperimentConfigData {
            val versionNames = source.createStringArrayList() as List<String>
            val configSize = source.readInt()
            // The map is sized from the count read just before it, and a count of 0 leaves it
            // empty. LinkedHashMap keeps the entries in the order they were written.
            val experimentConfig = LinkedHashMap<String?, String?>(configSize)
            repeat(configSize) {
                val key = source.readString()
                experimentConfig[key] = source.readString()
            }
            return ShopExperimentConfigData(versionNames, experimentConfig as Map<String, String>)
        }

        override fun newArray(size: Int) = arrayOfNulls<ShopExperimentConfigData>(size)
    }
}
