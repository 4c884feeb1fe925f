/*
 * Holds a dialog button's label, style and action, filled from JSON and passed between Android
 * components as a Parcel. Each nullable nested value is written behind an int flag, so the reader
 * knows whether that value follows.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.ActionStyle
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents a button shown along with a dialog
 */
data class DialogButton(
    @SerializedName("text")
    private var text: String? = null,

    @SerializedName("dialog_button_style")
    private var dialogButtonStyle: ActionStyle? = null,

    @SerializedName("button_action")
    private var buttonAction: ButtonAction? = null

) : Parcelable, Serializable {

    /**
     * A flag int of 0 means null, and nothing more is read for that field. Otherwise the style is
     * looked up by enum constant name, so renaming an ActionStyle constant breaks reading of
     * parcels that still hold the old name.
     */
    constructor(parcel: Parcel) : this(
        text = parcel.readString(),
        dialogButtonStyle = if (parcel.readInt() == 0) null else ActionStyle.valueOf(parcel.readString()!!),
        buttonAction = if (parcel.readInt() == 0) null else ButtonAction.CREATOR.createFromParcel(parcel)
    )

    companion object CREATOR : Parcelable.Creator<DialogButton> {
        override fun createFromParcel(parcel: Parcel): DialogButton {
            return DialogButton(parcel)
        }

        override fun newArray(size: Int): Array<DialogButton?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)

        if (dialogButtonStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(dialogButtonStyle!!.name)
        }

        if (buttonAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The action writes its own fields inline, right after the flag, and the constructor
            // reads them back with ButtonAction.CREATOR at the same position.
            buttonAction!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
