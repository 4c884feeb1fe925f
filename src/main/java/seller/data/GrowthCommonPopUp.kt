/*
 * Describes a pop-up with a rich-text title and body, a background image and color, a name, a list
 * of buttons and a list of content entries. It is filled from JSON by the SerializedName keys and
 * moved across Android components as a Parcelable. writeToParcel lays the fields out in a fixed
 * order and CREATOR.createFromParcel consumes them in that same order, so adding, removing or
 * reordering a field means changing both together.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.Icon
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GrowthCommonPopUp(
    /**
     * 标题
     */
    @SerializedName("title")
    val title: RichText? = null,
    /**
     * 内容
     */
    @SerializedName("text")
    val text: RichText? = null,
    @SerializedName("background_image")
    val backgroundImage: Icon? = null,
    @SerializedName("button")
    val button: List<Button> = emptyList(),
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("text_list")
    val textList: List<PopUpContent> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable objects get a 0/1 presence flag before their data, while each list gets its size
     * first. An empty list writes only 0, and two buttons write 2 followed by both buttons' data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (title == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            title.writeToParcel(out, flags)
        }
        if (text == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            text.writeToParcel(out, flags)
        }
        if (backgroundImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            backgroundImage.writeToParcel(out, flags)
        }
        out.writeInt(button.size)
        button.forEach {
            it.writeToParcel(out, flags)
        }
        // The two strings sit between the button list and textList, and the reader expects them at
        // exactly this position.
        out.writeString(backgroundColor)
        out.writeString(name)

        out.writeInt(textList.size)
        textList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GrowthCommonPopUp> {
            override fun createFromParcel(parcel: Parcel): GrowthCommonPopUp {
                return GrowthCommonPopUp(
                    title = if (parcel.readInt() == 0) {
                        null
                    } else {
                        RichText.CREATOR.createFromParcel(parcel)
                    },
                    text = if (parcel.readInt() == 0) {
                        null
                    } else {
                        RichText.CREATOR.createFromParcel(parcel)
                    },
                    backgroundImage = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Icon.CREATOR.createFromParcel(parcel)
                    },
                    button = List(parcel.readInt()) {
                        Button.CREATOR.createFromParcel(parcel)
                    },
                    backgroundColor = parcel.readString(),
                    name = parcel.readString(),
                    textList = List(parcel.readInt()) {
                        PopUpContent.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<GrowthCommonPopUp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
