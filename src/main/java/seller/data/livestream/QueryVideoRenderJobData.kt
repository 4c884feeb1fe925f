/*
 * Holds a Gson-mapped list of video render job entries plus an optional interval, and copies it
 * into an Android Parcel and back. A Parcel carries no field names, so writeToParcel and
 * createFromParcel must visit the fields in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class QueryVideoRenderJobData(

    @SerializedName("job_infos")
    val jobInfos: List<VideoRenderJobInfo> = emptyList(),

    @SerializedName("interval")
    val interval: Int? = null

): Parcelable, Serializable {
    /**
     * Writes the job count, then each job through its own writeToParcel, then a 1/0 presence flag
     * for interval, followed by the value only when it is present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(jobInfos.size)
        for (item in jobInfos) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(interval?.let { 1 } ?: 0)
        if (interval != null) {
            parcel.writeInt(interval)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QueryVideoRenderJobData> {
        override fun createFromParcel(parcel: Parcel): QueryVideoRenderJobData {
            val jobInfosSize = parcel.readInt()
            val jobInfos = ArrayList<VideoRenderJobInfo>(jobInfosSize).apply { for (i in 0 until jobInfosSize) { add(VideoRenderJobInfo.CREATOR.createFromParcel(parcel)) } }
            // An interval of 5 arrives as 1 then 5, and null arrives as a lone 0, so the second
            // readInt happens only for the flag value 1.
            val interval = if (parcel.readInt() == 0) null else parcel.readInt()
            return QueryVideoRenderJobData(jobInfos, interval)
        }

        override fun newArray(size: Int): Array<QueryVideoRenderJobData?> {
            return arrayOfNulls(size)
        }
    }
}
