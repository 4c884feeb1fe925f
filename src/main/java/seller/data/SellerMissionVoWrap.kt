/*
 * Wraps a mission header, its task list and widget settings decoded from JSON, and copies them to
 * and from an Android Parcel. The writer and SellerMissionVoWrapCreator must keep the same field
 * order. Optional objects and enums carry a leading 0/1 presence flag, tasks carry their count
 * first, and trackParams relies on writeString to encode null.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import state.ConversationListTable
import state.WidgetMissionType

data class SellerMissionVoWrap constructor(
    @SerializedName("header")
    private val header: MissionWrapHeader? = null,
    @SerializedName("tasks")
    private val tasks: List<SellerMissionVo> = emptyList(),
    @SerializedName("direction")
    private val direction: ConversationListTable? = null,
    @SerializedName("widget_mission_type")
    private val widgetMissionType: WidgetMissionType? = null,
    @SerializedName("widget_config")
    private val widgetConfig: MissionWidgetConfig? = null,
    @SerializedName("track_params")
    private val trackParams: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            if (header == null) {
                writeInt(0)
            } else {
                writeInt(1)
                header.writeToParcel(out, flags)
            }
            writeInt(tasks.size)
            // No task gets its own presence flag, which the list's non-null element type allows.
            // On read, SellerMissionVo.CREATOR must consume exactly the bytes each task wrote.
            for (i in tasks) {
                i.writeToParcel(out, flags)
            }
            if (direction == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // This enum is stored by constant name, and ConversationListTable.valueOf on the
                // reading side throws if that name is unknown.
                writeString(direction.name)
            }
            if (widgetMissionType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(widgetMissionType.name)
            }
            if (widgetConfig == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Inside run, this is the same parcel as out, so the config bytes follow the
                // widget type directly.
                widgetConfig.writeToParcel(this, flags)
            }
            writeString(trackParams)
        }
    }

    class SellerMissionVoWrapCreator : Parcelable.Creator<SellerMissionVoWrap> {
        override fun createFromParcel(parcel: Parcel): SellerMissionVoWrap {
            val header = if (parcel.readInt() == 0) null else MissionWrapHeader.CREATOR.createFromParcel(parcel)
            // This count must be the tasks.size written earlier; a count of 0 leaves an empty list
            // and skips every task read.
            val tasksItemCount = parcel.readInt()
            val tasks = ArrayList<SellerMissionVo>(tasksItemCount)
            for (i in 0 until tasksItemCount) {
                tasks.add(SellerMissionVo.CREATOR.createFromParcel(parcel))
            }
            // Both enums are read back in the order they were written, direction and then
            // widgetMissionType, each behind its own presence flag.
            val direction = if (parcel.readInt() == 0) null else ConversationListTable.valueOf(parcel.readString()!!)
            val widgetMissionType = if (parcel.readInt() == 0) null else WidgetMissionType.valueOf(parcel.readString()!!)
            val widgetConfig = if (parcel.readInt() == 0) null else MissionWidgetConfig.CREATOR.createFromParcel(parcel)
            val trackParams = parcel.readString()
            return SellerMissionVoWrap(header, tasks, direction, widgetMissionType, widgetConfig, trackParams)
        }

        override fun newArray(size: Int): Array<SellerMissionVoWrap?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerMissionVoWrap> = SellerMissionVoWrapCreator()
    }
}
