/*
 * Bundles optional text with lists of images and buttons for JSON via Gson and for Parcel
 * transport, writing each list as a count followed by its elements in order.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TextImage(
    @field:SerializedName("text")
    val text: String? = null,
    @field:SerializedName("images")
    val images: List<ImageMessage> = emptyList(),
    @field:SerializedName("buttons")
    val buttons: List<Button> = emptyList()
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextImage> {
            // List(n) calls the element creator n times in order, so each list's count must be
            // read just before its elements; a count of 0 gives an empty list.
            override fun createFromParcel(parcel: Parcel): TextImage = TextImage(
                text = parcel.readString(),
                images = List(parcel.readInt()) { ImageMessage.CREATOR.createFromParcel(parcel) },
                buttons = List(parcel.readInt()) { Button.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<TextImage?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
        out.writeInt(buttons.size)
        buttons.forEach { it.writeToParcel(out, flags) }
    }
}
