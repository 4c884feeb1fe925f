/*
 * Carries a string-to-string id map from a JSON response. writeToParcel stores the entry count and
 * then each key and value in iteration order. The Parcel constructor loops that count to rebuild
 * the map.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BatchGetImIdResponseData(
    @SerializedName("id_map") val idMap: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            val map = LinkedHashMap<String?, String?>(size)
            // Each iteration consumes exactly two strings, so the count must match the pairs that
            // were written. An empty map is just the int 0 and yields an empty map.
            for (i in 0 until size) {
                val key = parcel.readString()
                val value = parcel.readString()
                map.put(key, value)
            }
            // entries are kept as read, nulls included
            @Suppress("UNCHECKED_CAST")
            map as Map<String, String>
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idMap.size)
        idMap.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BatchGetImIdResponseData> {
        override fun createFromParcel(parcel: Parcel): BatchGetImIdResponseData {
            return BatchGetImIdResponseData(parcel)
        }

        override fun newArray(size: Int): Array<BatchGetImIdResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
