/*
 * Describes a styled text fragment, its look, action and tracking name, for Gson mapping and
 * Parcel transfer. writeToParcel and the Parcel constructor share one field order: strings go in
 * directly because a Parcel string can hold null, while the optional FontConfig and underline
 * style each sit behind an int flag so that null survives the round trip.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StyleText(
    @SerializedName("text") val text: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("track_name") val trackName: String? = null,
    @SerializedName("font") val font: FontConfig? = null,
    @SerializedName("underline_style") val underlineStyle: Int? = null,
    @SerializedName("placeholder_key") val placeholderKey: String? = null
) : Parcelable, Serializable {
    /**
     * Each flag is read before its value: 0 means null, and any other value means the value
     * follows, so for underlineStyle 3 the parcel holds 1 then 3.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0)
            null
        else
            FontConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0)
            null
        else
            parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
        parcel.writeString(action)
        parcel.writeString(trackName)
        // The font follows its flag in FontConfig's own layout, which the constructor decodes with
        // FontConfig.CREATOR at the same position.
        if (font == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            font.writeToParcel(parcel, flags)
        }

        if (underlineStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(underlineStyle)
        }

        parcel.writeString(placeholderKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StyleText> {
        override fun createFromParcel(parcel: Parcel): StyleText {
            return StyleText(parcel)
        }

        override fun newArray(size: Int): Array<StyleText?> {
            return arrayOfNulls(size)
        }
    }
}
