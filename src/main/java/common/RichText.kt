/*
 * Describes styled text: base text with optional color, background and font, a list of styled
 * spans and an optional underline style, filled by Gson and passed by Parcel. Each nullable nested
 * object or number is preceded by a 0/1 flag. Nullable strings go straight through writeString.
 * Reader and writer must therefore keep an identical field order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RichText(
    @SerializedName("origin_text")
    val originText: String = "",
    @SerializedName("style_texts")
    val styleTexts: List<StyleText> = emptyList(),
    @SerializedName("origin_text_color")
    val originTextColor: String? = null,
    @SerializedName("font")
    val font: FontConfig? = null,
    @SerializedName("underline_style")
    val underlineStyle: Int? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null
) : Parcelable ,Serializable{
    /**
     * Style texts are read as a count followed by that many records. The font and underline reads
     * each take their payload only when the preceding flag is not 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { count ->
            ArrayList<StyleText>(count).apply { repeat(count) { add(StyleText.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readString(),
        parcel.readInt().let { flag -> if (flag == 0) null else FontConfig.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { flag -> if (flag == 0) null else parcel.readInt() },
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originText)
        parcel.writeInt(styleTexts.size)
        styleTexts.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(originTextColor)
        // The font is written through FontConfig's own writeToParcel, so its layout must match
        // what FontConfig.CREATOR reads.
        if (font == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            font.writeToParcel(parcel, flags)
        }
        // For example, underlineStyle 2 writes 1 and then 2, while null writes only 0. The reader
        // sees flag 1 and returns the next int, 2.
        if (underlineStyle == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(underlineStyle)
        }
        parcel.writeString(backgroundColor)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RichText> {
        override fun createFromParcel(parcel: Parcel): RichText {
            return RichText(parcel)
        }

        override fun newArray(size: Int): Array<RichText?> {
            return arrayOfNulls(size)
        }
    }
}
