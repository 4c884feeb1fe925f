/*
 * Carries an image reference and optional dimensions, type and size, keyed for Gson by JSON name,
 * and moves it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order. Each nullable number is preceded by an int flag: 0
 * for null, 1 for present.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ImageMessage(
        @SerializedName("url")
        val url: String = "",
        @SerializedName("width")
        val width: Long? = null,
        @SerializedName("height")
        val height: Long? = null,
        @SerializedName("type")
        private val type: String? = null,
        @SerializedName("size")
        private val size: Double? = null
) : Parcelable, Serializable {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a null url read from the
     * parcel fails at the !! check.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            if (source.readInt() == 0) null else source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        // Example: a width of 640 writes 1 then 640, while a null width writes only 0.
        if (width == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(width)
        }
        if (height == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(height)
        }
        writeString(type)
        if (size == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImageMessage> = object : Parcelable.Creator<ImageMessage> {
            override fun createFromParcel(source: Parcel): ImageMessage =
                    ImageMessage(source)

            override fun newArray(size: Int): Array<ImageMessage?> = arrayOfNulls(size)
        }
    }
}
