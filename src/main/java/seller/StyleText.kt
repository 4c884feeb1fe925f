/*
 * Bundles four optional strings (text, color, action, trackName) for Gson mapping and Parcel
 * transport. All four are written and read as nullable strings in declaration order with no flags,
 * since parcel strings carry null themselves, so reordering either the writes or the reads swaps
 * values between fields. equals and hashCode cover all four.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class StyleText(

    @SerializedName("text")
    private val text: String? = null,

    @SerializedName("color")
    private val color: String? = null,

    @SerializedName("action")
    private val action: String? = null,

    @SerializedName("track_name")
    private val trackName: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyleText> = StyleTextCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, value: Int) {
        // writeString accepts null, which is why these fields need no presence flags, unlike the
        // enum and number fields in the other classes here.
        parcel.writeString(this@StyleText.text)
        parcel.writeString(this@StyleText.color)
        parcel.writeString(this@StyleText.action)
        parcel.writeString(this@StyleText.trackName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StyleText

        if (text != other.text) return false
        if (color != other.color) return false
        if (action != other.action) return false
        if (trackName != other.trackName) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: text "a" and the rest null give 97, then 97*31, 97*961 and finally 97*29791 =
        // 2889727.
        var result = text?.hashCode() ?: 0
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (trackName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StyleText(text=$text, color=$color, action=$action, trackName=$trackName)"
    }
    class StyleTextCreator : Parcelable.Creator<StyleText> {
        override fun createFromParcel(parcel: Parcel): StyleText {
            return StyleText(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<StyleText?> {
            return arrayOfNulls(size)
        }
    }
}
