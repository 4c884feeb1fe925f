/*
 * A diagnostic section with a title, an optional subtitle, a list of tab task groups and an
 * optional vertical setting, loaded through Gson and sent as a Parcel. The list is written as its
 * size followed by each element. Nested DiagnosticTabTasks write and read their own data inline,
 * so both sides must stay in step.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DiagnosticModule(
    @SerializedName("title")
    private val title: String = "",
    @SerializedName("sub_title")
    private val subTitle: String? = null,
    @SerializedName("tab_tasks")
    private val tabTasks: List<DiagnosticTabTasks> = emptyList(),
    @SerializedName("vertical")
    private val vertical: Boolean? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiagnosticModule> = Creator()
    }

    class Creator : Parcelable.Creator<DiagnosticModule> {
        override fun createFromParcel(parcel: Parcel): DiagnosticModule {
            // title is non-null, so a null read here throws from the !! instead of building an
            // object.
            val title = parcel.readString()!!
            val subTitle = parcel.readString()
            val count = parcel.readInt()
            val tabTasks = ArrayList<DiagnosticTabTasks>(count)
            for (i in 0 until count) {
                tabTasks.add(DiagnosticTabTasks.CREATOR.createFromParcel(parcel))
            }
            // vertical takes two ints: null is written as 0, true as 1,1 and false as 1,0.
            val vertical = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return DiagnosticModule(title, subTitle, tabTasks, vertical)
        }

        override fun newArray(size: Int): Array<DiagnosticModule?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subTitle)
        out.writeInt(tabTasks.size)
        tabTasks.forEach {
            it.writeToParcel(out, flags)
        }
        if (vertical == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (vertical) 1 else 0)
        }

    }
}
