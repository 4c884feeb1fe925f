/*
 * Describes one tooling item with a title, a description, an optional image and an optional
 * button, filled by Gson. It is parcelled as two strings, then a flag and object for the image,
 * then another for the button. The creator reads in that same order, and each flag tells it
 * whether the nested object's data is present.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ToolingComponentItem(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("desc")
    private val desc: String? = null,
    @SerializedName("image")
    private val `image`: Image? = null,
    @SerializedName("button")
    private val button: CommonButton? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The strings go through writeString, which handles null itself, so only the nested objects
     * need a 1/0 flag. The plain null checks smart-cast because the properties are private vals.
     * For example, title "A" with no desc, no image and a button writes "A", null, 0, 1, then the
     * button's data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        if (image != null) {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (button != null) {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToolingComponentItem) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (image != other.image) return false
        if (button != other.button) return false
        return true
    }

    /**
     * Each field is folded in with the factor 31 and a null field adds 0, mirroring the four
     * fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ToolingComponentItem(title=$title, desc=$desc, image=$image, button=$button)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolingComponentItem> = ToolingComponentItemCreator()
    }

    class ToolingComponentItemCreator : Parcelable.Creator<ToolingComponentItem> {
        override fun createFromParcel(parcel: Parcel): ToolingComponentItem {
            return ToolingComponentItem(
                title = parcel.readString(),
                desc = parcel.readString(),
                image = if (parcel.readInt() == 0) null else {
                    Image.CREATOR.createFromParcel(parcel)
                },
                button = if (parcel.readInt() == 0) null else {
                    CommonButton.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<ToolingComponentItem?> {
            return arrayOfNulls(size)
        }
    }
}
