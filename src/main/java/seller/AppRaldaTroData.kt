/*
 * Bundles sections, dialog strings, tab entries and an optional current mission type, mapped by
 * Gson from snake_case keys and passed as a Parcelable. The parcel holds four parts in fixed
 * order: a section count and its sections, a string list, a tab count and its tab entries, and a
 * flagged int. The private constructor must read them in that same order, or every later field is
 * misread.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppRaldaTroData(
        @SerializedName("sections")
        val sections: List<AppSection> = emptyList(),
        @SerializedName("dialogs")
        val dialogs: List<String> = emptyList(),
        @SerializedName("tab_info")
        val tabInfo: List<MissionTabInfo> = emptyList(),
        @SerializedName("cur_mission_type")
        val curMissionType: Int? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
            arrayListOf<AppSection>().apply {
                val count = parcel.readInt()
                for (i in 0 until count) {
                    add(AppSection.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.createStringArrayList()!!,
            arrayListOf<MissionTabInfo>().apply {
                val count = parcel.readInt()
                for (i in 0 until count) {
                    add(MissionTabInfo.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(dialogs)
        parcel.writeInt(tabInfo.size)
        tabInfo.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (curMissionType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(curMissionType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppRaldaTroData> {
        override fun createFromParcel(parcel: Parcel): AppRaldaTroData {
            return AppRaldaTroData(parcel)
        }

        override fun newArray(size: Int): Array<AppRaldaTroData?> {
            return arrayOfNulls(size)
        }
    }
}
