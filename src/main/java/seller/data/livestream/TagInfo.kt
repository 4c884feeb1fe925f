/*
 * Holds one tag name, mapped from the JSON key name by Gson and passed as a Parcelable or
 * Serializable. Its Parcel form is a single string, which may be null.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TagInfo(@SerializedName("name") val name: String? = null) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class TagInfoCreator : Parcelable.Creator<TagInfo> {
        override fun createFromParcel(parcel: Parcel): TagInfo {
            // Reads back the one string written by writeToParcel, so a null name stays null.
            return TagInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<TagInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagInfo> = TagInfoCreator()
    }
}
