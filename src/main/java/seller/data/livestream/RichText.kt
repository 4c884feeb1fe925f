/*
 * Carries a plain base string, a list of styled segments, colours, a font and an underline style,
 * with JSON keys mapped by Gson and Parcel copying written by hand. Strings go through writeString
 * and readString, which carry null themselves. Only the font and the underline style need explicit
 * 1/0 presence flags.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RichText(

    @SerializedName("origin_text")
    val originText: String? = null,

    @SerializedName("style_text")
    val styleText: List<StyleText> = emptyList(),

    @SerializedName("origin_text_color")
    val originTextColor: String? = null,

    @SerializedName("font")
    val font: FontConfig? = null,

    @SerializedName("underline_style")
    val underlineStyle: Int? = null,

    @SerializedName("background_color")
    val backgroundColor: String? = null

): Parcelable, Serializable {
    /**
     * Write order is originText, the style count and items, originTextColor, the font flag and
     * body, the underline flag and value, then backgroundColor; createFromParcel mirrors this
     * order exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originText)
        parcel.writeInt(styleText.size)
        for (item in styleText) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeString(originTextColor)
        // A null font writes only 0, while a present font writes 1 followed by its own fields.
        parcel.writeInt((font?.let { 1 } ?: 0))
        font?.writeToParcel(parcel, flags)
        parcel.writeInt(underlineStyle?.let { 1 } ?: 0)
        if (underlineStyle != null) {
            parcel.writeInt(underlineStyle)
        }
        parcel.writeString(backgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RichText> {
        override fun createFromParcel(parcel: Parcel): RichText {
            val originText = parcel.readString()
            val styleTextSize = parcel.readInt()
            // A size of 0 yields an empty list rather than null, matching the constructor default.
            val styleText = ArrayList<StyleText>(styleTextSize).apply { for (i in 0 until styleTextSize) { add(StyleText.CREATOR.createFromParcel(parcel)) } }
            val originTextColor = parcel.readString()
            val font = if (parcel.readInt() == 0) null else FontConfig.CREATOR.createFromParcel(parcel)
            val underlineStyle = if (parcel.readInt() == 0) null else parcel.readInt()
            val backgroundColor = parcel.readString()
            return RichText(originText, styleText, originTextColor, font, underlineStyle, backgroundColor)
        }

        override fun newArray(size: Int): Array<RichText?> {
            return arrayOfNulls(size)
        }
    }
}
