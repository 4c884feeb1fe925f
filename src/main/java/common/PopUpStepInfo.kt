/*
 * Describes one popup step: name, title, optional rich-text content, optional button and image URL
 * strings, filled by Gson and carried through Parcels. writeToParcel writes these in declaration
 * order, prefixing each nullable object with a 0 or 1 flag, and the Parcel constructor reads them
 * back in that order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PopUpStepInfo(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: RichText? = null,
    @SerializedName("button")
    val button: EventButton? = null,
    @SerializedName("image_url")
    val imageUrl: List<String> = emptyList()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) EventButton.CREATOR.createFromParcel(parcel) else null,
        parcel.createStringArrayList()!!
    )


    companion object CREATOR : Parcelable.Creator<PopUpStepInfo> {
        override fun createFromParcel(parcel: Parcel): PopUpStepInfo {
            return PopUpStepInfo(parcel)
        }

        override fun newArray(size: Int): Array<PopUpStepInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
        // The list is written last and is never null, which the constructor's
        // createStringArrayList!! depends on.
        parcel.writeStringList(imageUrl)
    }
}
