/*
 * Describes a button with a style, text, a link, a name and an optional disable flag, with JSON
 * keys mapped by Gson and the object carried in parcels. The style name and the three strings are
 * written in a fixed order, then the optional flag, and the constructor reads them in the same
 * sequence.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.ButtonStyle
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Button(
    @SerializedName("type") val type: ButtonStyle = ButtonStyle.PRIMARY,
    @SerializedName("text") val text: String = "",
    @SerializedName("link") val link: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("disable") val disable: Boolean? = null
): Parcelable, Serializable {
    /**
     * The style is rebuilt from its constant name with valueOf, which throws on an unknown name.
     * The three strings are asserted non-null because writeToParcel writes the non-null
     * properties.
     */
    private constructor(parcel: Parcel) : this(
        (ButtonStyle.valueOf(parcel.readString()!!)),
        (parcel.readString()!!),
        (parcel.readString()!!),
        (parcel.readString()!!),
        with(parcel) { if (readInt() == 0) null else readInt() != 0}
    )
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(text)
        dest.writeString(link)
        dest.writeString(name)

        // The nullable Boolean uses one or two ints: 0 alone means null, while 1 is followed by 1
        // for true or 0 for false. This lets null, true and false all round-trip.
        if (disable == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (disable) 1 else 0)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Button> = object : Parcelable.Creator<Button> {
            override fun createFromParcel(source: Parcel) = Button(source)
            override fun newArray(size: Int) = arrayOfNulls<Button>(size)
        }
    }

}
