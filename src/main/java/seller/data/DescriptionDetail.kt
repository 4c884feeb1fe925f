/*
 * Pairs a display text with a URL, both nullable. The pair is mapped from JSON by Gson and passed
 * through an Android Parcel as two strings. DescriptionDetailCreator reads those strings back in
 * the same order they are written.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class DescriptionDetail(
        @SerializedName("text_to_show")
        private val textToShow: String? = null,
        @SerializedName("url")
        private val url: String? = null
) : Parcelable, Serializable {

    /**
     * Text comes first and the URL second, and createFromParcel relies on this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(textToShow)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DescriptionDetail> = DescriptionDetailCreator()
    }

    class DescriptionDetailCreator : Parcelable.Creator<DescriptionDetail> {
        override fun createFromParcel(parcel: Parcel): DescriptionDetail {
            return DescriptionDetail(
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DescriptionDetail?> {
            return arrayOfNulls(size)
        }
    }
}
