/*
 * Wraps a list of tracking entries and writes it to an Android Parcel as a count, then each Track
 * through its own writeToParcel. createFromParcel reads the count and then builds that many Tracks
 * through Track.CREATOR.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LogisticDetail(
    @SerializedName("track_list") val trackList: List<Track> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(trackList.size)
        trackList.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<LogisticDetail> {
        /**
         * An empty list writes just 0, and reading 0 yields an empty list.
         */
        override fun createFromParcel(source: Parcel): LogisticDetail = source.readInt().let { size ->
            LogisticDetail(
                ArrayList<Track>(size).apply {
                    for (i in 0 until size) {
                        this.add(Track.CREATOR.createFromParcel(source))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<LogisticDetail?> = arrayOfNulls(size)
    }
}
