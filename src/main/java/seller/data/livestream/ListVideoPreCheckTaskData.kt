/*
 * Holds a list of pre-check tasks and an optional total size, sent between components as a
 * Parcelable. The writer emits the task count and each task, then a 0 or 1 flag, with the total
 * after the flag only when it is set. The creator reads the values back in that order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListVideoPreCheckTaskData constructor(
    @field:SerializedName("item_list") val itemList: List<PreCheckTask> = emptyList(),
    @field:SerializedName("total_size") val totalSize: Int? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.itemList.size)
        for (item in this.itemList) {
            item.writeToParcel(dest, flags)
        }
        if (totalSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalSize)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class VideoPreCheckTaskDataCreator : Parcelable.Creator<ListVideoPreCheckTaskData> {
        override fun createFromParcel(parcel: Parcel): ListVideoPreCheckTaskData {
            // An empty task list is written as count 0, so List(0) produces an empty list without
            // calling the task creator.
            return ListVideoPreCheckTaskData(
                List(parcel.readInt()) { PreCheckTask.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ListVideoPreCheckTaskData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListVideoPreCheckTaskData> = VideoPreCheckTaskDataCreator()
    }
}
