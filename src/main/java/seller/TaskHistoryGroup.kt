/*
 * Pairs an optional dateSec Long with a list of SellerMissionVo entries, parsed by Gson and passed
 * through a Parcel. writeToParcel emits a presence flag and the Long, then a count and each
 * mission. TaskHistoryGroupCreator reads in that same order, so any change must be made to both.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName
import seller.data.SellerMissionVo

data class TaskHistoryGroup(
        @SerializedName("date_sec")
        val dateSec: Long? = null,
        @SerializedName("seller_tasks")
        val sellerTasks: List<SellerMissionVo> = emptyList()
) : Parcelable, Serializable {
    class TaskHistoryGroupCreator : Parcelable.Creator<TaskHistoryGroup> {
        /**
         * A 0 flag means dateSec was null and no Long follows. Any other flag means the next eight
         * bytes are the Long.
         */
        override fun createFromParcel(parcel: Parcel) = TaskHistoryGroup(
                dateSec = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                sellerTasks = ArrayList<SellerMissionVo>().apply {
                    // The count is read once. Each SellerMissionVo then reads its own data, which
                    // must match what its writeToParcel produced.
                    for (i in 0 until parcel.readInt()) {
                        add(SellerMissionVo.CREATOR.createFromParcel(parcel))
                    }
                })

        override fun newArray(size: Int): Array<TaskHistoryGroup?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Null is written as a lone 0, so the creator skips the readLong.
            if (dateSec == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(dateSec)
            }
            // The size goes before the missions so the reader's loop bound is known. An empty list
            // writes just 0.
            writeInt(sellerTasks.size)
            sellerTasks.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskHistoryGroup> = TaskHistoryGroupCreator()
    }
}
