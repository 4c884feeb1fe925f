/*
 * Carries two nullable strings and an optional RichText from JSON, parcelled as uri, url, then a
 * presence flag and the RichText data. The constructor and writeToParcel must keep this same
 * order, or later fields are read from the wrong position.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ImageText(
    @SerializedName("uri")
    private val uri: String? = null,
    @SerializedName("url")
    private val url: String? = null,
    @SerializedName("text")
    private val text: RichText? = null,
) : Parcelable, Serializable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else RichText.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The strings go in directly because writeString accepts null and readString returns it,
        // so they need no separate presence flag.
        writeString(uri)
        writeString(url)
        if (text == null) {
            writeInt(0)
        } else {
            writeInt(1)
            text.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageText> = object : Parcelable.Creator<ImageText> {
            override fun createFromParcel(source: Parcel): ImageText = source.run { ImageText(this) }

            override fun newArray(size: Int): Array<ImageText?> = arrayOfNulls(size)
        }
    }
}
