/*
 * Represents a text block of a given type and its lines, parsed by Gson and passed as a Parcel.
 * Neither field is nullable, so no presence flags are written. The type travels as its enum name
 * and the text as a string list.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.TextBlockType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Content(
    @SerializedName("type")
    val type: TextBlockType = TextBlockType.Paragraph,
    @SerializedName("text")
    val text: List<String> = emptyList(),
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        TextBlockType.valueOf(parcel.readString()!!),
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeStringList(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            return Content(parcel)
        }

        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
