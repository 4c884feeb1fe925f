/*
 * Holds an image URI with its width and height under snake_case JSON keys for Gson, and packs them
 * into a Parcel as one string and then two ints, the order in which createFromParcel reads them
 * back.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UploadImage(
    @SerializedName("uri")
    private var uri: String = "",

    @SerializedName("width")
    private var width: Int = 0,

    @SerializedName("height")
    private var height: Int = 0

) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadImage> {
        /**
         * The two ints are read by position, width first and then height, so swapping the order on
         * either side would silently exchange them.
         */
        override fun createFromParcel(parcel: Parcel): UploadImage {
            return UploadImage(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UploadImage?> {
            return arrayOfNulls(size)
        }
    }


}
