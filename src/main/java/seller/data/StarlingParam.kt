/*
 * Describes one parameter of a text key: its own key and text, an optional ParamType and a string
 * value, stored in a Parcel in the same field order the Parcel constructor reads back.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.ParamType
import com.google.gson.annotations.SerializedName

data class StarlingParam(
    @SerializedName("starling_key") val starlingKey: String? = null,
    @SerializedName("starling_text") val starlingText: String? = null,
    @SerializedName("type") val type: ParamType? = null,
    @SerializedName("value") val value: String? = null
) : Parcelable, Serializable {
    /**
     * The type is read behind an int flag and rebuilt by name with valueOf, which throws if the
     * name matches no ParamType constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ParamType.valueOf(parcel.readString()!!),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(starlingKey)
        parcel.writeString(starlingText)
        // Writes 0 for a missing type, or 1 followed by the constant's name, which is the flag the
        // constructor checks before calling valueOf.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }

        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StarlingParam> {
        override fun createFromParcel(parcel: Parcel): StarlingParam {
            return StarlingParam(parcel)
        }

        override fun newArray(size: Int): Array<StarlingParam?> {
            return arrayOfNulls(size)
        }
    }
}
