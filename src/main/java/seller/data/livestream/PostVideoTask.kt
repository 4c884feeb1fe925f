/*
 * Records one video upload task with an id, a status and an upload time. Gson parses it, and it is
 * parceled in field order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.PostVideoTaskStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostVideoTask(
        @SerializedName("id")
        val id: String? = null,

        @SerializedName("post_video_task_status")
        val postVideoTaskStatus: PostVideoTaskStatus? = null,

        @SerializedName("upload_time")
        val uploadTime: String? = null

) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        // The status is written as a 0 or 1 flag, followed by its constant name only when present.
        // The creator checks the flag before calling valueOf, which throws on a name that is not a
        // constant.
        if (this.postVideoTaskStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(this.postVideoTaskStatus.name)
        }
        parcel.writeString(this.uploadTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostVideoTask> = PostVideoTaskCreator()
    }

    class PostVideoTaskCreator : Parcelable.Creator<PostVideoTask> {
        override fun createFromParcel(parcel: Parcel) =
            PostVideoTask(
                id = parcel.readString(),
                postVideoTaskStatus = if (parcel.readInt() == 0) null else PostVideoTaskStatus.valueOf(parcel.readString()!!),
                uploadTime = parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<PostVideoTask?>(size)
    }
}
