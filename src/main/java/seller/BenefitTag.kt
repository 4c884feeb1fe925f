/*
 * Holds three optional strings for a display tag, filled by Gson from the JSON keys named in the
 * annotations, and carries them across Android Parcels. Equality and hash cover all three fields,
 * so two tags with the same values compare equal and share a hash. writeToParcel writes text,
 * textColor and backgroundColor in that order, and the creator reads them back in the same order,
 * so the two sides must change together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BenefitTag constructor(
    @SerializedName(value = "text")
    private val text: String? = null,
    @SerializedName(value = "text_color")
    private val textColor: String? = null,
    @SerializedName(value = "background_color")
    private val backgroundColor: String? = null
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BenefitTag) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (textColor != other.textColor) {
            return false
        }
        if (backgroundColor != other.backgroundColor) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each later field is folded in by multiplying the running value
        // by 31, which keeps the hash consistent with equals.
        var result = (text?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BenefitTag(text=$text, textColor=$textColor, backgroundColor=$backgroundColor)"
    }

    class BenefitTagCreator : Parcelable.Creator<BenefitTag> {
        /**
         * Reads the three strings in the order writeToParcel wrote them; readString gives back
         * null for a null that was written, so nulls survive the round trip.
         */
        override fun createFromParcel(parcel: Parcel) = BenefitTag(
            parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<BenefitTag?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BenefitTag> = BenefitTagCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(textColor)
        out.writeString(backgroundColor)
    }
}
