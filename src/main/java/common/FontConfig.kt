/*
 * Holds an optional font size and weight, Gson-mapped from snake_case keys and transferable as a
 * Parcelable or Serializable; unlike the other types here, its properties are public.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.FontWeight
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FontConfig(
    @SerializedName("font_size")
    val fontSize: Int? = null,
    @SerializedName("font_weight")
    val fontWeight: FontWeight? = null
): Parcelable, Serializable {
    /**
     * Each field is preceded by a 0/1 marker: a size of 14 is written as 1,14 and a null size as a
     * lone 0, while the weight travels as its enum name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else FontWeight.valueOf(parcel.readString()!!) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (fontSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fontSize)
        }
        if (fontWeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(fontWeight.name)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FontConfig> {
        override fun createFromParcel(parcel: Parcel) = FontConfig(parcel)
        override fun newArray(size: Int): Array<FontConfig> = arrayOfNulls<FontConfig>(size) as Array<FontConfig>
    }
}
