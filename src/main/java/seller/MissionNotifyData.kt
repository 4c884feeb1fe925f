/*
 * Wraps a list of pop-up tasks from JSON and writes it to an Android Parcel as a count followed by
 * each task written inline. The creator reads the count and then calls PopUpTask.CREATOR that many
 * times.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MissionNotifyData(
    @SerializedName("pop_up_list") private val popUpList: List<PopUpTask> = listOf()
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must precede the tasks because the reader sizes its loop from it; an empty
        // list writes only 0.
        dest.writeInt(this.popUpList.size)
        for (task in popUpList){
            task.writeToParcel(dest, flags)
        }
    }

    class MissionNotifyDataCreator : Parcelable.Creator<MissionNotifyData> {
        override fun createFromParcel(source: Parcel): MissionNotifyData {
            val size = source.readInt()
            val srcPopUpList = ArrayList<PopUpTask>(size)
            for (i in 0 until size){
                srcPopUpList.add(PopUpTask.CREATOR.createFromParcel(source))
            }
            return MissionNotifyData(srcPopUpList)
        }

        override fun newArray(size: Int): Array<MissionNotifyData?> = arrayOfNulls(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<MissionNotifyData> = MissionNotifyDataCreator()
    }

}
