/*
 * Describes the state of a video draft job: its status, the draft videos, an interval, an optional
 * share modal, a render count and a job id, with Gson mapping the JSON keys. The hand-written
 * Parcelable form writes the status name, then the list size followed by each VideoGenInfo through
 * its own writeToParcel, then the flag-prefixed optional values and finally the id.
 * createFromParcel reads the values back in that same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.TaskStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class QueryVideoDraftJobData(
    @SerializedName("job_status")
    val jobStatus: TaskStatus = TaskStatus.Created,
    @SerializedName("draft_videos")
    val draftVideos: List<VideoGenInfo> = emptyList(),
    @SerializedName("interval")
    val interval: Int? = null,
    @SerializedName("share_modal")
    val shareModal: Modal? = null,
    @SerializedName("render_count")
    val renderCount: Int? = null,
    @SerializedName("job_id")
    val jobId: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // jobStatus is non-null with a default, so its name is written with no presence flag; the
        // reader uses valueOf with !!, which throws if the string is absent or unknown.
        out.writeString(this.jobStatus.name)
        // The count comes before the items so the reader knows how many records to consume; two
        // drafts write 2 and then both records back to back.
        out.writeInt(this.draftVideos.size)
        draftVideos.forEach { it.writeToParcel(out, flags) }
        if (this.interval == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(this.interval)
        }
        if (this.shareModal== null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            // Modal writes itself inline after the flag, so it must consume exactly what it
            // writes, or every later field is misread.
            this.shareModal.writeToParcel(out,flags)
        }
        if (this.renderCount == null) {
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(this.renderCount)
        }
        out.writeString(this.jobId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QueryVideoDraftJobData> {
        override fun createFromParcel(parcel: Parcel): QueryVideoDraftJobData {
            return QueryVideoDraftJobData(
                TaskStatus.valueOf(parcel.readString()!!),
                kotlin.run {
                    // Calls VideoGenInfo.CREATOR once per counted item; a count of 0 gives an
                    // empty list, which matches the default.
                    val list = ArrayList<VideoGenInfo>()
                    repeat(parcel.readInt()) {
                        list.add(VideoGenInfo.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Modal.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<QueryVideoDraftJobData?> {
            return arrayOfNulls(size)
        }
    }
}
