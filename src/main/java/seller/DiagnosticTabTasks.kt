/*
 * Pairs an optional growth tab with its list of seller missions, read from JSON by Gson. It is
 * parceled as a 0/1 tab flag plus the tab, then the task count plus each task.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.SellerMissionVo
import java.io.Serializable

data class DiagnosticTabTasks(
    @SerializedName("tab")
    private val tab: GrowthTab? = null,
    @SerializedName("tasks")
    private val tasks: List<SellerMissionVo> = emptyList()
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiagnosticTabTasks> = Creator()
    }

    class Creator : Parcelable.Creator<DiagnosticTabTasks> {
        override fun createFromParcel(parcel: Parcel): DiagnosticTabTasks {
            val tab = if (parcel.readInt() == 0) null else GrowthTab.CREATOR.createFromParcel(parcel)
            // The count written by writeToParcel tells how many SellerMissionVo entries follow; an
            // empty list writes 0 and reads back as an empty ArrayList.
            val count = parcel.readInt()
            val tasks = ArrayList<SellerMissionVo>(count)
            for (i in 0 until count) {
                tasks.add(SellerMissionVo.CREATOR.createFromParcel(parcel))
            }
            return DiagnosticTabTasks(tab, tasks)
        }

        override fun newArray(size: Int): Array<DiagnosticTabTasks?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (tab == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Tab data is written inline right after its flag, so GrowthTab's reader must consume
            // exactly what this write produced before the count is read.
            tab.writeToParcel(out, flags)
        }
        out.writeInt(tasks.size)
        tasks.forEach {
            it.writeToParcel(out, flags)
        }
    }
}
