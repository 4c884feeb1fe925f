/*
 * Models a named area with a geoname id, an index and a tree of nested sub-districts, read from
 * JSON by Gson. writeToParcel writes the three strings, a child count, then each child
 * recursively. createFromParcel mirrors that layout and rebuilds children through
 * District.CREATOR, so each level decodes the same way.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class District(
        @SerializedName("name") val name: String? = null,
        @SerializedName("geoname_id") val geonameId: String? = null,
        @SerializedName("index") val index: String? = null,
        @SerializedName("sub_districts") private val subDistricts: List<District> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        writeString(name)
        writeString(geonameId)
        writeString(index)
        // An empty list writes 0 and no child records.
        writeInt(subDistricts.size)
        for (sd in subDistricts) {
            sd.writeToParcel(this, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<District> {
        override fun createFromParcel(parcel: Parcel): District = with(parcel) {
            return District(
                    readString(),
                    readString(),
                    readString(),
                    kotlin.run {
                        val sdIterable = mutableListOf<District>()
                        // The range is built once from readInt(), so the nested reads inside the
                        // loop leave the bound alone; a count of 2 reads exactly two Districts.
                        for (i in 0 until readInt()) {
                            sdIterable.add(District.CREATOR.createFromParcel(this))
                        }
                        sdIterable
                    }
            )
        }

        override fun newArray(size: Int): Array<District?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<District> = ParcelCreator()
    }
}
