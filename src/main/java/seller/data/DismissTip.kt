/*
 * Holds a name and a text, both nullable and mapped from JSON keys by Gson. It goes through an
 * Android Parcel as two strings, which DismissTipCreator reads back in the order writeToParcel
 * writes them.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DismissTip(
        @SerializedName("name")
        private val name: String? = null,
        @SerializedName("text")
        private val text: String? = null
) : Parcelable, Serializable {

    /**
     * Name is written before text. Swapping these two lines without changing the reader would swap
     * the two fields on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DismissTip> = DismissTipCreator()
    }

    class DismissTipCreator : Parcelable.Creator<DismissTip> {
        override fun createFromParcel(parcel: Parcel): DismissTip {
            return DismissTip(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DismissTip?> {
            return arrayOfNulls(size)
        }
    }
}
