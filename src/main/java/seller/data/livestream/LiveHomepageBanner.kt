/*
 * Holds a homepage banner mapped from JSON by Gson keys and flattens it into an Android Parcel.
 * writeToParcel emits the optional primary item behind a 1/0 presence flag, then items, images and
 * videos, each as a count followed by its elements. createFromParcel reads the same fields in the
 * same order, so the two methods must change together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveHomepageBanner(
    @SerializedName("primary_item")
    val primaryItem: Item? = null,
    @SerializedName("items")
    val items: List<Item> = emptyList(),
    @SerializedName("images")
    val images: List<Image> = emptyList(),
    @SerializedName("videos")
    val videos: List<CommonVideo> = emptyList()
) : Parcelable, Serializable {

    /**
     * Field order here is the parcel format, and moving a block breaks createFromParcel; for two
     * items, no images and one video the parcel holds 1, item, 2, item, item, 0, 1, video.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        primaryItem?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: run { writeInt(0) }

        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }

        writeInt(images.size)
        images.forEach { it.writeToParcel(this, flags) }

        writeInt(videos.size)
        videos.forEach { it.writeToParcel(this, flags) }
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so the Parcelable framework finds it as the required static
     * creator field.
     */
    companion object CREATOR : Parcelable.Creator<LiveHomepageBanner> {
        override fun createFromParcel(parcel: Parcel): LiveHomepageBanner {
            // A leading 0 marks a missing primary item; each list is its size followed by the elements
            val primaryItem = if (parcel.readInt() == 0) null else Item.CREATOR.createFromParcel(parcel)
            val itemCount = parcel.readInt()
            val items = List(itemCount) { Item.CREATOR.createFromParcel(parcel) }
            val imageCount = parcel.readInt()
            val images = List(imageCount) { Image.CREATOR.createFromParcel(parcel) }
            val videoCount = parcel.readInt()
            val videos = List(videoCount) { CommonVideo.CREATOR.createFromParcel(parcel) }
            return LiveHomepageBanner(primaryItem, items, images, videos)
        }

        override fun newArray(size: Int): Array<LiveHomepageBanner?> {
            return arrayOfNulls(size)
        }
    }
}
