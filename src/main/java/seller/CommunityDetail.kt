/*
 * Holds the data for a community detail screen, filled by Gson from JSON keys such as sub_desc and
 * tip_text, and carried between Android components through a Parcel. writeToParcel and
 * CREATOR.createFromParcel must mirror each other exactly. The order is two strings, a flagged
 * Image, a count-prefixed list of CommunityDetailContent, then a flagged Button and a flagged
 * RichText. equals, hashCode and toString cover the same six fields, so a parcel round trip gives
 * an equal object whenever the nested types parcel and compare consistently.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.Image
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CommunityDetail(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("sub_desc")
    val subDesc: String? = null,
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("content")
    val content: List<CommunityDetailContent> = emptyList(),
    @SerializedName("button")
    val button: Button? = null,
    @SerializedName("tip_text")
    val tipText: RichText? = null,
) : Parcelable, Serializable {
    /**
     * Returns 0, declaring that the parcelled data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityDetail) return false
        if (title != other.title) return false
        if (subDesc != other.subDesc) return false
        if (image != other.image) return false
        if (content != other.content) return false
        if (button != other.button) return false
        if (tipText != other.tipText) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields add 0. With every field at its default, title, subDesc and image give 0, the
        // empty content list gives 1, and button and tipText then multiply by 31 twice, so the
        // hash is 961.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subDesc?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + content.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (tipText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommunityDetail(title=$title, subDesc=$subDesc, image=$image, content=$content, button=$button, tipText=$tipText)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subDesc)
        // Each nullable object gets an int flag: 0 for null, or 1 followed by the object's own
        // fields. The reader treats any non-zero flag as present.
        if (image == null) dest.writeInt(0) else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        // The size goes first so the reader knows how many elements to rebuild; an empty list
        // writes only 0.
        dest.writeInt(content.size)
        content.forEach {
            it.writeToParcel(dest, flags)
        }
        if (button == null) dest.writeInt(0) else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
        if (tipText == null) dest.writeInt(0) else {
            dest.writeInt(1)
            tipText.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CommunityDetail> {
        override fun createFromParcel(src: Parcel): CommunityDetail {
            val title = src.readString()
            val subTitle = src.readString()
            // Reads must follow the write order exactly, because one shifted read misinterprets
            // every later field.
            val image = if (src.readInt() == 0) {
                null
            } else {
                Image.CREATOR.createFromParcel(src)
            }
            val contentCount = src.readInt()
            // Presizing with the count avoids regrowth. The result is an ArrayList even when the
            // sender held emptyList(), and the two still compare equal under List equality.
            val content = ArrayList<CommunityDetailContent>(contentCount).apply {
                repeat(contentCount) {
                    add(CommunityDetailContent.CREATOR.createFromParcel(src))
                }
            }
            val button = if (src.readInt() == 0) {
                null
            } else {
                Button.CREATOR.createFromParcel(src)
            }
            val tipText = if (src.readInt() == 0) {
                null
            } else {
                RichText.CREATOR.createFromParcel(src)
            }
            // The second string read is passed positionally into subDesc.
            return CommunityDetail(
                title, subTitle, image, content, button, tipText
            )
        }

        override fun newArray(size: Int): Array<CommunityDetail?> {
            return arrayOfNulls(size)
        }
    }
}
