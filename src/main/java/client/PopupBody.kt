/*
 * Holds a popup's image URL, link, one optional button, text, a button list, extra strings and two
 * optional flags. The values come from JSON through the Gson keys and travel between Android
 * components as a Parcelable or through Java serialization. writeToParcel emits the fields in one
 * fixed sequence, and CREATOR.createFromParcel reads them back in that same sequence, because a
 * Parcel holds untagged values. Buttons are written inline by PopupButton's own writeToParcel, so
 * PopupButton's layout is part of this one.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PopupBody(
    @SerializedName("img_url")
    val imgUrl: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("button")
    val button: PopupButton? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("buttons")
    val buttons: List<PopupButton> = listOf(),
    @SerializedName("app_contents")
    val appContents: List<String> = listOf(),
    @SerializedName("is_popup_mandatory")
    val isPopupMandatory: Boolean? = null,
    @SerializedName("is_force_click")
    val isForceClick: Boolean? = null,
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(link)
        // Nullable values are preceded by a presence flag
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
        parcel.writeString(content)
        // The count goes first so the reader knows how many PopupButton records follow; an empty
        // list writes just 0.
        parcel.writeInt(buttons.size)
        for (item in buttons) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(appContents)
        // A nullable Boolean takes two ints: false is written as 1 then 0, and null as a lone 0,
        // so null, false and true stay distinct.
        if (isPopupMandatory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPopupMandatory) 1 else 0)
        }
        if (isForceClick == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isForceClick) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopupBody> {
            override fun createFromParcel(parcel: Parcel): PopupBody {
                // Named arguments are evaluated in the order written here, which must match the
                // write order exactly; moving one line shifts every later read.
                return PopupBody(
                    imgUrl = parcel.readString(),
                    link = parcel.readString(),
                    button = if (parcel.readInt() == 0) null else PopupButton.CREATOR.createFromParcel(parcel),
                    content = parcel.readString(),
                    buttons = parcel.readInt().let { size ->
                        val list = ArrayList<PopupButton>(size)
                        repeat(size) {
                            list.add(PopupButton.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    appContents = parcel.createStringArrayList()!!,
                    isPopupMandatory = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    isForceClick = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<PopupBody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
