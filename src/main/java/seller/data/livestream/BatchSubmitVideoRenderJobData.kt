/*
 * Holds a batch of video render jobs plus an optional interval, filled by Gson and passed around
 * as a Parcel. The job list is written as a count followed by each job's own fields, and the
 * interval as a presence flag plus value. The constructor reads both back in that same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BatchSubmitVideoRenderJobData(
    @SerializedName("jobs")
    val jobs: List<VideoRenderJobInfo> = listOf(),
    @SerializedName("interval")
    val interval: Int? = null
) : Parcelable, Serializable {
    /**
     * The leading int sets both the list's initial capacity and how many jobs are read. A count of
     * 0 yields an empty list and moves straight on to the interval flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<VideoRenderJobInfo>(size).apply {
                repeat(size) {
                    add(VideoRenderJobInfo.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // jobs cannot be null, so unlike the other fields it gets no presence flag. Example: two
        // jobs and interval 5 write int 2, then the two jobs' fields, then ints 1 and 5.
        parcel.writeInt(jobs.size)
        for (item in jobs) {
            item.writeToParcel(parcel, flags)
        }
        if (interval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(interval)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BatchSubmitVideoRenderJobData> {
        override fun createFromParcel(parcel: Parcel): BatchSubmitVideoRenderJobData {
            return BatchSubmitVideoRenderJobData(parcel)
        }

        override fun newArray(size: Int): Array<BatchSubmitVideoRenderJobData?> {
            return arrayOfNulls(size)
        }
    }
}
