/*
 * Wraps the daily tasks decoded from the JSON key "daily_tasks" and parcels them as a count
 * followed by each task written by its own writeToParcel. createFromParcel mirrors this by reading
 * the count, then that many SellerDailyTask instances, so both sides depend on SellerDailyTask's
 * layout staying in step.
 */
package seller.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kotlin.jvm.JvmField
import com.google.gson.annotations.SerializedName

data class GetDailyTasksData(
    @SerializedName("daily_tasks")
    val dailyTasks: List<SellerDailyTask> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dailyTasks.size)
        dailyTasks.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetDailyTasksData> {
            override fun createFromParcel(parcel: Parcel): GetDailyTasksData {
                val dailyTasksSize = parcel.readInt()
                val dailyTasks = ArrayList<SellerDailyTask>(dailyTasksSize)
                repeat(dailyTasksSize) {
                    // Tasks are appended in the order they were written, so list order survives
                    // the round trip.
                    dailyTasks.add(SellerDailyTask.CREATOR.createFromParcel(parcel))
                }

                return GetDailyTasksData(dailyTasks)
            }

            override fun newArray(size: Int): Array<GetDailyTasksData?> =
                arrayOfNulls(size)
        }
    }
}
