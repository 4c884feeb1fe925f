/*
 * Describes one product image as Gson maps it from JSON: an optional pixel size, a MIME type, and
 * primary and thumbnail URIs, each paired with a list of URLs. writeToParcel and ProductImgCreator
 * share one fixed layout: two flagged ints, two strings, a string list, a string, and a string
 * list. The lists default to empty rather than null, which the reader depends on. equals compares
 * the lists element by element, so order within a list matters.
 */
package im.cs.data.product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ProductImg(
    @SerializedName("height")
    private val height: Int? = null,

    @SerializedName("width")
    private val width: Int? = null,

    @SerializedName("mimetype")
    private val mimetype: String? = null,

    @SerializedName("thumb_uri")
    private val thumbUri: String? = null,

    @SerializedName("thumb_url_list")
    private val thumbUrlList: List<String> = emptyList(),

    @SerializedName("uri")
    private val uri: String? = null,

    @SerializedName("url_list")
    private val urlList: List<String> = emptyList()
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductImg> = ProductImgCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductImg) return false

        if (height != other.height) return false
        if (width != other.width) return false
        if (mimetype != other.mimetype) return false
        if (thumbUri != other.thumbUri) return false
        if (thumbUrlList != other.thumbUrlList) return false
        if (uri != other.uri) return false
        if (urlList != other.urlList) return false

        return true
    }

    /**
     * Each list contributes its element-wise hash, so an empty list adds 1, whereas a null scalar
     * adds 0.
     */
    override fun hashCode(): Int {
        var result = height?.hashCode() ?: 0
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (mimetype?.hashCode() ?: 0)
        result = 31 * result + (thumbUri?.hashCode() ?: 0)
        result = 31 * result + thumbUrlList.hashCode()
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + urlList.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductImg(" +
                "height=$height, " +
                "width=$width, " +
                "mimetype=$mimetype, " +
                "thumbUri=$thumbUri, " +
                "thumbUrlList=$thumbUrlList, " +
                "uri=$uri, " +
                "urlList=$urlList)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        val height = this.height
        // For example, a height of 640 is written as 1 then 640, while a null width is written as
        // a single 0. The two slots can therefore differ in size.
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        val width = this.width
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        parcel.writeString(mimetype)
        parcel.writeString(thumbUri)
        // writeStringList records the element count before the strings, which lets
        // createStringArrayList rebuild a list of the same length.
        parcel.writeStringList(thumbUrlList)
        parcel.writeString(uri)
        parcel.writeStringList(urlList)
    }

    class ProductImgCreator : Parcelable.Creator<ProductImg> {
        override fun createFromParcel(parcel: Parcel): ProductImg {
            // Each ternary reads the flag first and reads the value only when the flag is
            // non-zero, matching the variable-length slots written above. The list reads use !!,
            // which holds because both list properties are non-null when written.
            return ProductImg(
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                mimetype = parcel.readString(),
                thumbUri = parcel.readString(),
                thumbUrlList = parcel.createStringArrayList()!!,
                uri = parcel.readString(),
                urlList = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ProductImg?> {
            return arrayOfNulls(size)
        }
    }
}
