/*
 * Holds a list of TaskHistoryGroup entries plus a cursor string, parsed by Gson from JSON. In a
 * Parcel, it writes the groups as a count followed by each group's own data, then the cursor.
 * TaskHistoryModuleCreator reads them back in that order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class TaskHistoryModule(
        @SerializedName("groups")
        val groups: List<TaskHistoryGroup> = emptyList(),
        @SerializedName("cursor")
        val cursor: String? = null
): Parcelable, Serializable {
    class TaskHistoryModuleCreator : Parcelable.Creator<TaskHistoryModule> {
        override fun createFromParcel(parcel: Parcel) = TaskHistoryModule(
                groups = ArrayList<TaskHistoryGroup>().apply {
                    // Each group must consume exactly the bytes it wrote, or the cursor read that
                    // follows lands on the wrong data.
                    for (i in 0 until parcel.readInt()) {
                        add(TaskHistoryGroup.CREATOR.createFromParcel(parcel))
                    }
                },
                cursor = parcel.readString())

        override fun newArray(size: Int): Array<TaskHistoryModule?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(groups.size)
            groups.forEach { it.writeToParcel(out, flags) }
            // writeString accepts null and readString returns it as null, so a missing cursor
            // stays null after the round trip.
            writeString(cursor)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskHistoryModule> = TaskHistoryModuleCreator()
    }
}
