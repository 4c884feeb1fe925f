/*
 * Holds one styled text fragment, with its text, color, font, icon and action, read from JSON and
 * carried through Android Parcels. writeToParcel and the Parcel constructor must keep the same
 * field order. Every nullable non-String field is preceded by a 0/1 flag, while strings rely on
 * Parcel's built-in null support.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.JumpUrlType
import common.Icon
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StyleText(
    @SerializedName("starling_key") val starlingKey: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("font") val font: FontConfig? = null,

    @SerializedName("underline_style") val underlineStyle: Int? = null,
    @SerializedName("track_name") val trackName: String? = null,
    @SerializedName("placeholder_key") val placeholderKey: String? = null,
    @SerializedName("icon") val icon: Icon? = null,
    @SerializedName("action_type") val actionType: JumpUrlType? = null
) : Parcelable, Serializable {
    /**
     * Arguments are read in declaration order to match writeToParcel, and each if-expression reads
     * a field's flag before its value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else FontConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else JumpUrlType.valueOf(
            parcel.readString()!!
        )
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(starlingKey)
        parcel.writeString(text)
        parcel.writeString(color)
        parcel.writeString(action)
        if (font == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            font.writeToParcel(parcel, flags)
        }
        // A nullable Int cannot be written directly, so its presence is flagged. For example, an
        // underlineStyle of 2 writes 1 then 2, while null writes only 0.
        if (underlineStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(underlineStyle)
        }
        parcel.writeString(trackName)
        parcel.writeString(placeholderKey)
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        // The JumpUrlType is stored by its constant name and rebuilt with valueOf, which throws if
        // the name matches no constant.
        if (actionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(actionType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Exposed as CREATOR so Android can rebuild StyleText instances, including those nested inside
     * other parcels.
     */
    companion object CREATOR : Parcelable.Creator<StyleText> {
        override fun createFromParcel(parcel: Parcel): StyleText {
            return StyleText(parcel)
        }

        override fun newArray(size: Int): Array<StyleText?> {
            return arrayOfNulls(size)
        }
    }

}
