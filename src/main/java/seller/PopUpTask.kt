/*
 * Identifies a popup mission task by track id, mission type and an optional graduate-mission flag,
 * filled from JSON by Gson and parceled. missionType travels as its enum name and is restored with
 * valueOf, so the reading side needs that name in MissionTaskType.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.seller.enums.MissionTaskType
import com.google.gson.annotations.SerializedName

data class PopUpTask(
  @SerializedName("track_id")
  val trackId: String = "",
  @SerializedName("mission_type")
  val missionType: MissionTaskType = MissionTaskType.Normal_Mission,
  @SerializedName("isGraduateMission")
  val isGraduateMission: Boolean? = null
) : Parcelable, Serializable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(trackId)
    // Storing the name rather than the ordinal keeps parcels valid if constants are reordered, but
    // not if they are renamed.
    parcel.writeString(missionType.name)
    // This uses the same encoding as PlanTarget.active: null writes 0, true writes 1,1 and false
    // writes 1,0.
    parcel.writeInt(if (isGraduateMission == null) 0 else { parcel.writeInt(1); if (isGraduateMission != false) 1 else 0 })
  }
  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PopUpTask> = object : Parcelable.Creator<PopUpTask> {

      override fun createFromParcel(parcel: Parcel): PopUpTask {
        val trackId = parcel.readString()!!
        // valueOf throws IllegalArgumentException for a name missing from MissionTaskType.
        val missionType = MissionTaskType.valueOf(parcel.readString()!!)
        // A leading 0 restores null, and otherwise the second int decides true or false.
        val isGraduateMission = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        return PopUpTask(trackId, missionType, isGraduateMission)
      }

      override fun newArray(size: Int): Array<PopUpTask?> {
        return arrayOfNulls(size)
      }
    }
  }
}
