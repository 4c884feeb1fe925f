/*
 * Represents one titled section of a community detail, holding a list of RichText and an optional
 * CommunityDetailType, filled by Gson and passed through a Parcel. The parcel layout is title,
 * then the list count and its entries, then a flag and the enum's name. createFromParcel reads
 * these back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.CommunityDetailType
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class CommunityDetailContent(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: List<RichText> = emptyList(),
    @SerializedName("ctype")
    val ctype: CommunityDetailType? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityDetailContent) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (ctype != other.ctype) return false

        return true
    }

    /**
     * An empty content list contributes 1, so an instance with a null title, null ctype and no
     * content hashes to 31.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + content.hashCode()
        result = 31 * result + (ctype?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommunityDetailContent(title=$title, content=$content, ctype=$ctype)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(content.size)
        content.forEach {
            it.writeToParcel(dest, flags)
        }
        // The enum travels by name, not ordinal, so reading depends on the constant names matching
        // on both sides rather than on their order.
        if (ctype == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(ctype.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<CommunityDetailContent> {
        override fun createFromParcel(src: Parcel): CommunityDetailContent {
            val title = src.readString()
            val contentCount = src.readInt()
            val content = ArrayList<RichText>(contentCount).apply {
                repeat(contentCount) {
                    add(RichText.CREATOR.createFromParcel(src))
                }
            }
            val ctype = if (src.readInt() == 0) {
                null
            } else {
                // valueOf throws IllegalArgumentException for a name that is not a
                // CommunityDetailType constant, and !! throws if the string read back is null.
                CommunityDetailType.valueOf(src.readString()!!)
            }
            return CommunityDetailContent(title, content, ctype)
        }

        override fun newArray(size: Int): Array<CommunityDetailContent?> {
            return arrayOfNulls(size)
        }
    }
}
