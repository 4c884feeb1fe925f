/*
 * Holds an incentive's title, optional image and description, all nullable, read from JSON by Gson
 * and moved as a Parcelable or a Serializable. The Parcel form is the title, then a 0/1 marker
 * followed by the image only when present, then the description. createFromParcel reads them back
 * in that order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Image
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class IncentiveInfo(
    @SerializedName("title")
    private val title: String? = null,

    @SerializedName(value = "image")
    private val image: Image? = null,

    @SerializedName("desc")
    private val desc: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IncentiveInfo) return false
        if (title != other.title) return false
        if (image != other.image) return false
        if (desc != other.desc) return false
        return true
    }

    /**
     * With only desc set to hash d, the result is d, because the leading null fields contribute 0
     * before each multiply.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IncentiveInfo(title=$title, image=$image, desc=$desc)"
    }

    /**
     * The image is written inline between the two strings, so Image's writeToParcel and its
     * CREATOR must agree for desc to be read from the right position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncentiveInfo> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<IncentiveInfo> {
        override fun createFromParcel(parcel: Parcel): IncentiveInfo {
            // Kotlin evaluates the arguments left to right, so the title is read before the image
            // marker and desc is read last.
            return IncentiveInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IncentiveInfo?> = arrayOfNulls(size)
    }


}
