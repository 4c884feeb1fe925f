package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Image attachment holding only a URL, which defaults to an empty string rather than null.
 */
data class AttachmentImage(
    @SerializedName("image_url")
    private val imageUrl: String = ""
) : Parcelable, Serializable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // imageUrl is non-null, so the read side's !! holds for parcels written here.
        dest.writeString(imageUrl)
    }

    class AttachmentImageCreator : Parcelable.Creator<AttachmentImage> {
        override fun createFromParcel(source: Parcel): AttachmentImage 
            = AttachmentImage(imageUrl = source.readString()!!)

        override fun newArray(size: Int): Array<AttachmentImage?>
            = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentImage> = AttachmentImageCreator()
    }
}
