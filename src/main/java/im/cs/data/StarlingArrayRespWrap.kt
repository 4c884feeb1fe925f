/*
 * Holds a string-to-string map received under the JSON key "data" and flattens it into a Parcel as
 * a count followed by alternating keys and values.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StarlingArrayRespWrap(
    @SerializedName("data")
    private val data: Map<String, String> = mapOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells the reader how many key/value pairs to consume; for a map {a=1,
        // b=2} the parcel holds 2, "a", "1", "b", "2".
        parcel.writeInt(data.size)
        data.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<StarlingArrayRespWrap> {
        override fun createFromParcel(parcel: Parcel): StarlingArrayRespWrap {
            val size = parcel.readInt()
            return StarlingArrayRespWrap(
                LinkedHashMap<String, String>(size).apply {
                    for (index in 0 until size) {
                        put(parcel.readString()!!, parcel.readString()!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<StarlingArrayRespWrap?> {
            return arrayOfNulls(size)
        }
    }
}
