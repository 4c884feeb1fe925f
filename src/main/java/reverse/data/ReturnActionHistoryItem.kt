/*
 * Describes one step in a return's history, with a title, a time stamp, optional reason and extra
 * message texts, and uploaded images. writeToParcel stores the scalar fields first, then the image
 * count, then each image through Image's own writeToParcel. createFromParcel reads the same
 * sequence back and hands each image to Image.CREATOR. Adding or reordering a field means changing
 * both methods together.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReturnActionHistoryItem(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("time_stamp")
    var timeStamp: Long = 0,
    @SerializedName("reason_text")
    var reasonText: String? = null,
    @SerializedName("additional_message")
    var additionalMessage: String? = null,
    @SerializedName("upload_pictures")
    var uploadPictures: List<Image> = listOf()
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeLong(timeStamp)
        out.writeString(reasonText)
        out.writeString(additionalMessage)
        // Count first, then each image without a per-item marker
        out.writeInt(uploadPictures.size)
        for (image in uploadPictures) {
            image.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReturnActionHistoryItem> {
        override fun createFromParcel(parcel: Parcel): ReturnActionHistoryItem {
            // The title is never null here because it is non-null when written, while reasonText
            // and additionalMessage may come back as null.
            val title = parcel.readString()!!
            val timeStamp = parcel.readLong()
            val reasonText = parcel.readString()
            val additionalMessage = parcel.readString()
            // This count tells how many images follow; a count of 0 leaves an empty list and reads
            // nothing further for this item.
            val size = parcel.readInt()
            val uploadPictures = ArrayList<Image>(size)
            for (i in 0 until size) {
                // Each call continues from where the previous image stopped, so the Image reader
                // must consume exactly what Image's writer produced.
                uploadPictures.add(Image.CREATOR.createFromParcel(parcel))
            }
            return ReturnActionHistoryItem(title, timeStamp, reasonText, additionalMessage, uploadPictures)
        }

        override fun newArray(size: Int): Array<ReturnActionHistoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
