/*
 * Describes an input image by its URI string and its width and height. It is read from JSON and
 * parcelled as one string followed by two ints, and createFromParcel reads them in that order.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InputImage(
    @SerializedName("imageUri")
    val imageUri: String = "",
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
): Parcelable, Serializable {
    companion object CREATOR: Parcelable.Creator<InputImage> {
        /**
         * Both sizes are ints, so swapping the two readInt calls would not fail; it would quietly
         * exchange width and height.
         */
        override fun createFromParcel(parcel: Parcel): InputImage = InputImage(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<InputImage?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUri)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }
}
