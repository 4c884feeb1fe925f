package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import attachment.FileType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * An attachment with its file type and, optionally, image details; the type defaults to Image.
 */
data class Attachment(
    @SerializedName("file_type")
    private val fileType: FileType = FileType.Image,
    @SerializedName("image")
    private val image: AttachmentImage? = null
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
        // The type is written by enum name and restored with valueOf, so names must match on both
        // sides.
        dest.writeString(fileType.name)
        // A presence flag precedes the image so the reader knows whether AttachmentImage data
        // follows.
        if (image != null) {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        else {
            dest.writeInt(0)
        }
    }
    

    class AttachmentCreator : Parcelable.Creator<Attachment> {
        override fun createFromParcel(source: Parcel): Attachment
                = Attachment(
                    fileType = FileType.valueOf(source.readString()!!),
                    image =
                        if (source.readInt() == 0)
                            null
                        else
                            AttachmentImage.CREATOR.createFromParcel(source)
                )

        override fun newArray(size: Int): Array<Attachment?>
                = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attachment> = AttachmentCreator()
    }
}
