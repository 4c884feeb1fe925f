/*
 * Carries a map from one id string to another and parcels it as the entry count followed by
 * alternating key and value strings.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

data class BatchGetPigeonIdRealResp(
    @SerializedName(value = "idMap")
    val idMap: Map<String, String> = mapOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(idMap.size)
            // Entries are written in the map's own iteration order.
            idMap.forEach { entry ->
                writeString(entry.key)
                writeString(entry.value)
            }
        }
    }

    class BatchGetPigeonIdRealRespCreator : Parcelable.Creator<BatchGetPigeonIdRealResp> {
        override fun createFromParcel(parcel: Parcel): BatchGetPigeonIdRealResp {
            val size = parcel.readInt()
            // Entries are read key first, then value, as written by writeToParcel
            val idMap = LinkedHashMap<String?, String?>(size)
            repeat(size) { idMap[parcel.readString()] = parcel.readString() }
            @Suppress("UNCHECKED_CAST")
            val entries = idMap as Map<String, String>
            return BatchGetPigeonIdRealResp(entries)
        }

        override fun newArray(size: Int): Array<BatchGetPigeonIdRealResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchGetPigeonIdRealResp> = BatchGetPigeonIdRealRespCreator()
    }
}
