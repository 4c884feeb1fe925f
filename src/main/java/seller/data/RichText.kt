/*
 * Holds a text, a list of StyleText segments and an optional type code, mapped to snake_case JSON
 * keys through Gson annotations and flattened into a Parcel by hand. writeToParcel and
 * createFromParcel must handle the fields in the same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RichText(
    // 原始文本
    @SerializedName("origin_text")
    val originText: String? = null,

    // 富文本元素列表
    @SerializedName("style_texts")
    val styleTexts: List<StyleText> = emptyList(),

    // 文本类型
    @SerializedName("type")
    private val type: Int? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(originText)
        // The count tells the reader how many StyleText records follow, and an empty list writes
        // just 0.
        out.writeInt(styleTexts.size)
        for (styleText in styleTexts) {
            styleText.writeToParcel(out, flags)
        }
        // A null type is written as a single 0, and a present type as 1 followed by its value, so
        // type 5 becomes the ints 1 and 5.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }

    }

    companion object CREATOR : Parcelable.Creator<RichText> {
        override fun createFromParcel(parcel: Parcel): RichText {
            val originText = parcel.readString()
            val styleTextsSize = parcel.readInt()
            val styleTexts = ArrayList<StyleText>(styleTextsSize)
            for (i in 0 until styleTextsSize) {
                styleTexts.add(StyleText.CREATOR.createFromParcel(parcel))
            }
            // The flag is read first, and the second int is read as the type only when the flag is
            // nonzero, which mirrors the writer.
            val type = if (parcel.readInt() == 0) null else parcel.readInt()
            return RichText(originText, styleTexts, type)
        }

        override fun newArray(size: Int): Array<RichText?> {
            return Array(size) { null }
        }
    }
}
