/*
 * Holds a text key, its fallback text and a list of parameters, mapped from JSON through Gson
 * field names and passed between Android components as a Parcelable. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them: key, text, list size, then each
 * StarlingParam in that class's own layout.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StarlingContentV2(
    @SerializedName("starling_key") val starlingKey: String? = null,
    @SerializedName("starling_text") val starlingText: String? = null,
    @SerializedName("params") val params: List<StarlingParam> = emptyList()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // element count followed by each param in its own parcel format
        parcel.readInt().let { count ->
            ArrayList<StarlingParam>(count).apply {
                // count is the params.size written by writeToParcel, so an empty list reads back
                // as an empty ArrayList and never as null.
                repeat(count) {
                    add(StarlingParam.CREATOR.createFromParcel(parcel))
                }
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(starlingKey)
        parcel.writeString(starlingText)
        parcel.writeInt(params.size)
        for (param in params) {
            param.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StarlingContentV2> {
        override fun createFromParcel(parcel: Parcel): StarlingContentV2 {
            return StarlingContentV2(parcel)
        }

        override fun newArray(size: Int): Array<StarlingContentV2?> {
            return arrayOfNulls(size)
        }
    }
}
