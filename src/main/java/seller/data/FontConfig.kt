/*
 * Holds an optional font size and font weight, mapped from JSON and parcelable. Each field is
 * written as an int flag, 0 for absent and 1 for present, followed by its value when present. The
 * size is written as an int and the weight as its enum constant name.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.FontWeight
import com.google.gson.annotations.SerializedName

data class FontConfig(
    @SerializedName("font_size")
    val fontSize: Int? = null,
    @SerializedName("font_weight")
    val fontWeight: FontWeight? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A flag is needed because writeInt cannot carry null; size 14 writes 1 then 14, while a
        // null size writes only 0.
        if (fontSize == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(fontSize)
        }
        if (fontWeight == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(fontWeight.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FontConfig> = object : Parcelable.Creator<FontConfig> {
            override fun createFromParcel(source: Parcel): FontConfig = FontConfig(
                source.readInt().let { if (it == 0) null else source.readInt() },
                source.readInt().let { if (it == 0) null else FontWeight.valueOf(source.readString()!!) }
            )

            override fun newArray(size: Int): Array<FontConfig?> = arrayOfNulls(size)
        }
    }

}
