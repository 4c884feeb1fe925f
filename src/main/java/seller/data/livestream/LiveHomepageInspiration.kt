/*
 * Holds inspiration videos from JSON and parcels them as a count then each LiveInspirationVideo,
 * read back by createFromParcel in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LiveHomepageInspiration(
    @SerializedName("videos")
    val videos: List<LiveInspirationVideo> = emptyList()
): Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first because the reader has no other way to know where the list ends;
        // with three videos the parcel holds 3 followed by three video records.
        parcel.writeInt(videos.size)
        videos.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveHomepageInspiration> {
        override fun createFromParcel(parcel: Parcel): LiveHomepageInspiration {
            val count = parcel.readInt()
            return LiveHomepageInspiration(List(count) { LiveInspirationVideo.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<LiveHomepageInspiration?> {
            return arrayOfNulls(size)
        }
    }
}
