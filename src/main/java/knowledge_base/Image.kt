/*
 * Describes an image by URL with an optional width and height, read from JSON by Gson and carried
 * as a Parcel. Each nullable size is written as a presence flag and, only when present, its value,
 * and the Parcel constructor reads the same sequence back.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("url") private val url: String = "",
    @SerializedName("width") private val width: Int? = null,
    @SerializedName("height") private val height: Int? = null
) : Parcelable, Serializable {
    /**
     * The flag is read first, then the value, so the ints 1,640,0 give width 640 and height null.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        // A width of 320 is written as 1 then 320. A null width is a single 0, so the reader
        // consumes one int instead of two.
        if (width == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(width)
        }
        if (height == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(height)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(source: Parcel) = Image(source)
            override fun newArray(size: Int) = arrayOfNulls<Image>(size)
        }
    }
}
