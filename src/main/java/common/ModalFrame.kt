/*
 * Describes a modal with an optional title, content, image and button, which Gson maps from JSON
 * and Android sends as a Parcel. Each nested object is written inline after a 1 or 0 marker.
 * createFromParcel checks the markers in the same order before calling each type's creator.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ModalFrame(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("content")
    private val content: RichText? = null,
    @SerializedName("image")
    private val image: Icon? = null,
    @SerializedName("button")
    private val button: Button? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // With only the content set, the parcel holds the title, then 1 and the content, then 0
        // and 0.
        content?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        image?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        button?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModalFrame> {
        override fun createFromParcel(parcel: Parcel): ModalFrame {
            return ModalFrame(
                parcel.readString(),
                if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ModalFrame?> {
            return arrayOfNulls(size)
        }
    }
}
