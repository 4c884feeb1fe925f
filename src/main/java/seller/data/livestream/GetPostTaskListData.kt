/*
 * Holds an optional total size and a list of post tasks, and parcels the total size before the
 * list. The total size is written as a 0/1 flag with its value following only when the flag is 1.
 * The list is written as a count followed by each task's own parcel form, and createFromParcel
 * consumes the same sequence.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetPostTaskListData(
    @field:SerializedName("total_size")
    val totalSize: Int? = null,

    @field:SerializedName("post_task_list")
    val postTaskList: List<PostTaskInfo> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, a totalSize of 5 with three tasks writes 1, 5, 3 and then the three tasks.
        out.writeInt(if (totalSize == null) 0 else 1)
        totalSize?.let { out.writeInt(it) }
        out.writeInt(postTaskList.size)
        postTaskList.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetPostTaskListData> {
        override fun createFromParcel(parcel: Parcel): GetPostTaskListData {
            // This must be read before the list count, because the writer puts the total size
            // first.
            val totalSize: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val postTaskListSize = parcel.readInt()
            val postTaskList = ArrayList<PostTaskInfo>(postTaskListSize)
            for (i in 0 until postTaskListSize) {
                postTaskList.add(PostTaskInfo.CREATOR.createFromParcel(parcel))
            }
            return GetPostTaskListData(totalSize, postTaskList)
        }

        override fun newArray(size: Int): Array<GetPostTaskListData?> = arrayOfNulls(size)
    }
}
