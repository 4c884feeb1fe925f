/*
 * Carries a tab's title and optional mission type, read from JSON by Gson field names, and can be
 * passed between Android components as a Parcelable or serialized in Java.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MissionTabInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("mission_type") val missionType: Int? = null
) : Parcelable, Serializable {
    companion object { @JvmField val CREATOR: Parcelable.Creator<MissionTabInfo> = MissionTabInfoCreator() }
    class MissionTabInfoCreator : Parcelable.Creator<MissionTabInfo> {
        override fun createFromParcel(parcel: Parcel): MissionTabInfo {
            // Reads fields in the same order writeToParcel writes them. The first int decides
            // whether a second one follows, so a 0 gives a null missionType and a 1 followed by 3
            // gives missionType 3.
            return MissionTabInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<MissionTabInfo?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // presence flag, then the value when present
        missionType?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }
}
