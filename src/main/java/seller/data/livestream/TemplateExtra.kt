/*
 * Holds a typed value pair read from JSON by Gson. It is parcelled as a presence flag with the
 * enum's name for type, then the value string, and read back in that same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.codes.MaterialAttribute
import com.google.gson.annotations.SerializedName

class TemplateExtra(
    @SerializedName("type") val type: MaterialAttribute? = null,
    @SerializedName("value") val value: String? = null,
) :
    Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The enum is stored by its name rather than its ordinal, so reading it back depends on that
     * name still existing in MaterialAttribute. The value goes through writeString, which accepts
     * null, so it needs no flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        type?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateExtra) return false
        if (type != other.type) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TemplateExtra(type=$type, value=$value)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateExtra> = TemplateExtraCreator()
    }

    class TemplateExtraCreator : Parcelable.Creator<TemplateExtra> {
        override fun createFromParcel(parcel: Parcel): TemplateExtra {
            return TemplateExtra(
                type = if (parcel.readInt() == 0) null else MaterialAttribute.valueOf(parcel.readString()!!),
                value = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TemplateExtra?> {
            return arrayOfNulls(size)
        }
    }
}
