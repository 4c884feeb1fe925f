/*
 * Pairs an optional Icon with a title and text and sends all three through a Parcel. The icon is
 * written by its own writeToParcel behind a presence flag, then the two strings follow.
 * createFromParcel reads them back in the same order, using Icon.CREATOR.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DispatchFrom(
        @SerializedName("icon") private val icon: Icon? = null,
        @SerializedName("title") private val title: String? = null,
        @SerializedName("text") private val text: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The flag keeps a null icon from reaching Icon's writer, and reading a 0 skips
        // Icon.CREATOR entirely.
        if (icon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            icon.writeToParcel(this, flags)
        }
        writeString(title)
        writeString(text)
    }

    class ParcelCreator : Parcelable.Creator<DispatchFrom> {
        override fun createFromParcel(parcel: Parcel): DispatchFrom = with(parcel) {
            return DispatchFrom(
                    if (readInt() == 0) null else Icon.CREATOR.createFromParcel(this),
                    readString(),
                    readString()
            )
        }

        override fun newArray(size: Int): Array<DispatchFrom?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DispatchFrom> = ParcelCreator()
    }
}
