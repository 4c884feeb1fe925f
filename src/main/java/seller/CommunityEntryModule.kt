/*
 * Models an entry block that leads into a community detail: a title, a RichText body, a Button, an
 * Image and a nested CommunityDetail, filled by Gson and moved between Android components via a
 * Parcel. Apart from the title string, each field is nullable and parcelled behind an int presence
 * flag, in the order content, button, image, detail. createFromParcel reads them back in that same
 * order. The nested CommunityDetail is written and read inline through its own writeToParcel and
 * CREATOR, so its layout becomes part of this one's.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.Image
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CommunityEntryModule(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: RichText? = null,
    @SerializedName("button")
    val button: Button? = null,
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("detail")
    val detail: CommunityDetail? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityEntryModule) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (button != other.button) return false
        if (image != other.image) return false
        if (detail != other.detail) return false

        return true
    }

    /**
     * Each null field contributes 0, so with every field null the hash stays 0 at every step.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (detail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommunityEntryModule(title=$title, content=$content, button=$button, image=$image, detail=$detail)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Writes 0 for a missing body, or 1 followed by the RichText's own fields.
        if (content == null) dest.writeInt(0) else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
        if (button == null) dest.writeInt(0) else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
        if (image == null) dest.writeInt(0) else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        // The detail is parcelled last and in full, so the whole nested CommunityDetail tree
        // travels inside this parcel.
        if (detail == null) dest.writeInt(0) else {
            dest.writeInt(1)
            detail.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CommunityEntryModule> {
        override fun createFromParcel(src: Parcel): CommunityEntryModule {
            val title = src.readString()
            // Any non-zero flag means an object follows; a flag of 0 consumes nothing further.
            val content = if (src.readInt() == 0) {
                null
            } else {
                RichText.CREATOR.createFromParcel(src)
            }
            val button = if (src.readInt() == 0) {
                null
            } else {
                Button.CREATOR.createFromParcel(src)
            }
            val image = if (src.readInt() == 0) {
                null
            } else {
                Image.CREATOR.createFromParcel(src)
            }
            val detail = if (src.readInt() == 0) {
                null
            } else {
                CommunityDetail.CREATOR.createFromParcel(src)
            }
            // Named arguments bind each value to its intended property whatever the parameter
            // order.
            return CommunityEntryModule(
                title = title, content = content, button = button,
                image = image, detail = detail
            )
        }

        override fun newArray(size: Int): Array<CommunityEntryModule?> {
            return arrayOfNulls(size)
        }
    }
}
