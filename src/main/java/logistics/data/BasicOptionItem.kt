/*
 * Holds an optional numeric id and text, mapped from JSON keys by Gson, and passes them through an
 * Android Parcel. writeToParcel and ParcelCreator must agree on field order: a presence flag, then
 * the id when present, then the text.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BasicOptionItem(
        @SerializedName("id") private val id: Int? = null,
        @SerializedName("text") private val text: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A lone 0 flag marks a null id. A 1 flag is followed by the value, so an id of 0 still
        // survives the round trip.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(text)
    }

    class ParcelCreator : Parcelable.Creator<BasicOptionItem> {
        override fun createFromParcel(parcel: Parcel): BasicOptionItem = with(parcel) {
            return BasicOptionItem(
                    if (readInt() == 0) null else readInt(),
                    readString()
            )
        }

        override fun newArray(size: Int): Array<BasicOptionItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicOptionItem> = ParcelCreator()
    }
}
