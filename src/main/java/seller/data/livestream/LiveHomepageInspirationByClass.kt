/*
 * Holds the video_lists entries from JSON and parcels them as a count followed by each
 * LiveInspirationVideoByClass, which createFromParcel reads back in that order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveHomepageInspirationByClass(
    @SerializedName("video_lists")
    val videoLists: List<LiveInspirationVideoByClass> = emptyList()
): Parcelable, Serializable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(videoLists.size)
        videoLists.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveHomepageInspirationByClass> {
        override fun createFromParcel(parcel: Parcel): LiveHomepageInspirationByClass {
            // Each element reads its own fields from the shared parcel position, so the loop must
            // run exactly count times before anything else is read.
            val count = parcel.readInt()
            return LiveHomepageInspirationByClass(
                List(count) { LiveInspirationVideoByClass.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<LiveHomepageInspirationByClass?> {
            return arrayOfNulls(size)
        }
    }
}
