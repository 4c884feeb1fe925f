/*
 * Holds a titled entry with a description, an optional Image and an optional CommonButton, parsed
 * from JSON and passed through a Parcel. The three strings are written first; then image and
 * button each get an int flag (0 for null, 1 for present) followed by that object's data. The
 * constructor reads them back in the same sequence.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("primary_title")
    private val primaryTitle: String? = null,
    @SerializedName("desc")
    private val desc: String? = null,
    @SerializedName("image")
    private val image: Image? = null,
    @SerializedName("button")
    private val button: CommonButton? = null,
) : Parcelable, Serializable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
        if (source.readInt() != 0) CommonButton.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(primaryTitle)
        writeString(desc)
        if (image == null) {
            writeInt(0)
        } else {
            writeInt(1)
            image.writeToParcel(this, flags)
        }
        if (button == null) {
            writeInt(0)
        } else {
            writeInt(1)
            button.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(source: Parcel): Item = source.run { Item(this) }

            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }
}
