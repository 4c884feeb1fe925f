/*
 * Holds a dialog's title, message, display type, close-button setting, button orientation and
 * button list, mapped from JSON and carried in a Parcel. Enums are written by name, nullable
 * fields behind a presence flag, and the buttons as a count followed by each DialogButton written
 * inline, so reading must walk the same sequence.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.ElementType2
import app.enums.Orientation
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents contents in dialog
 */
data class DialogContent(
    @SerializedName("title")
    private var title: String? = null,

    @SerializedName("message")
    private var message: String = "",

    @SerializedName("dialog_type")
    private var dialogType: ElementType2 = ElementType2.TEXT,

    @SerializedName("has_close_button")
    private var hasCloseButton: Boolean? = null,

    @SerializedName("button_direction")
    private var buttonDirection: Orientation? = null,

    @SerializedName("dialog_button")
    private var dialogButton: List<DialogButton> = emptyList()
) : Parcelable, Serializable {

    /**
     * hasCloseButton takes one or two ints: 0 means null, otherwise the next int decides, with
     * nonzero meaning true. dialogType goes through valueOf, so a name that matches no
     * ElementType2 constant throws IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        message = parcel.readString()!!,
        dialogType = ElementType2.valueOf(parcel.readString()!!),
        hasCloseButton = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        buttonDirection = if (parcel.readInt() == 0) null else Orientation.valueOf(parcel.readString()!!),
        dialogButton = ArrayList<DialogButton>().apply {
            // The count written first tells how many DialogButton records follow. With 2 buttons
            // the loop reads exactly two, which leaves the parcel position right after the second
            // one.
            val size = parcel.readInt()
            for (i in 0 until size) add(DialogButton.createFromParcel(parcel))
        }
    )


    companion object CREATOR : Parcelable.Creator<DialogContent> {
        override fun createFromParcel(parcel: Parcel): DialogContent {
            return DialogContent(parcel)
        }

        override fun newArray(size: Int): Array<DialogContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(dialogType.name)

        // Three-state encoding: null writes 0, true writes 1 then 1, and false writes 1 then 0.
        if (hasCloseButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasCloseButton!!) 1 else 0)
        }

        if (buttonDirection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(buttonDirection!!.name)
        }

        // An empty list writes only the count 0, so the reader adds nothing and returns an empty
        // list.
        parcel.writeInt(dialogButton.size)
        for (button in dialogButton) button.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
