/*
 * Wraps a list of banner messages from the JSON key "message". It parcels the list as an element
 * count followed by each element, written by that element's own writeToParcel.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListBannerMessageData(
    @SerializedName("message")
    val message: List<BannerMessage> = listOf()
) : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<ListBannerMessageData> {
        override fun createFromParcel(parcel: Parcel): ListBannerMessageData {
            // The count written first tells how many elements to read. The loop depends on each
            // BannerMessage read using up the same slots its write produced, which keeps it in
            // step with the parcel.
            val size = parcel.readInt()
            val message = ArrayList<BannerMessage>(size)
            for (i in 0 until size) {
                message.add(BannerMessage.CREATOR.createFromParcel(parcel))
            }
            return ListBannerMessageData(
                message
            )
        }

        override fun newArray(size: Int): Array<ListBannerMessageData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(message.size)
        for (bannerMessage in message) {
            bannerMessage.writeToParcel(parcel, flags)
        }
    }
}
