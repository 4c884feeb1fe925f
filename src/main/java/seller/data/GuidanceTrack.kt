/*
 * Carries a string-to-string map of key-value pairs, read from JSON under the kvs key and passed
 * between Android components as a Parcelable. The map is written as a count followed by
 * alternating key and value strings.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GuidanceTrack(
    @SerializedName("kvs")
    val kvs: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(kvs.size)
        kvs.entries.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuidanceTrack> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): GuidanceTrack {
                return GuidanceTrack(
                    kvs = mutableMapOf<String?, String?>().apply {
                        // Within each repetition the key is read before the value, matching the
                        // write order; mutableMapOf keeps insertion order, so entries come back in
                        // the order they were written.
                        repeat(parcel.readInt()) {
                            put(parcel.readString(), parcel.readString())
                        }
                    } as Map<String, String>
                )
            }

            override fun newArray(size: Int): Array<GuidanceTrack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
