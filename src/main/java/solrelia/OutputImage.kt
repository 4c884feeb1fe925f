/*
 * Holds the result for one image: an int code, the image URI, its width and height, a MIME type, a
 * thumbnail URI, and two lists of URL strings, read from JSON through the SerializedName keys.
 * writeToParcel writes the fields in declaration order, ints and strings directly and each list
 * through writeStringList. createFromParcel reads them back in the same order into locals before
 * building the object.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OutputImage(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("imageUri")
    val imageUri: String = "",
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("mimetype")
    val mimetype: String = "",
    @SerializedName("thumbUri")
    val thumbUri: String = "",
    @SerializedName("thumbUrlList")
    val thumbUrlList: List<String> = listOf(),
    @SerializedName("urlList")
    val urlList: List<String> = listOf(),
): Parcelable, Serializable {
    companion object CREATOR: Parcelable.Creator<OutputImage> {
        /**
         * Reading into locals in write order keeps the parcel position right. Any reordering here
         * or in writeToParcel would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): OutputImage {
            val code = parcel.readInt()
            val imageUri = parcel.readString()!!
            val width = parcel.readInt()
            val height = parcel.readInt()
            val mimetype = parcel.readString()!!
            val thumbUri = parcel.readString()!!
            // createStringArrayList reads the length prefix that writeStringList wrote and then
            // that many strings, so a list of two URLs comes back as two entries. The !! would
            // throw only if a null list had been written, and the non-null fields never write one.
            val thumbUrlList = parcel.createStringArrayList()!!
            val urlList = parcel.createStringArrayList()!!
            return OutputImage(
                code,
                imageUri,
                width,
                height,
                mimetype,
                thumbUri,
                thumbUrlList,
                urlList
            )
        }

        override fun newArray(size: Int): Array<OutputImage?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(imageUri)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(mimetype)
        parcel.writeString(thumbUri)
        parcel.writeStringList(thumbUrlList)
        parcel.writeStringList(urlList)
    }
}
