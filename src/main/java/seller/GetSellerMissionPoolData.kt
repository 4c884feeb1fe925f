/*
 * Holds the seller mission list and the mission tab list from a Gson-parsed response and carries
 * them through a Parcel. Each list is written as its size followed by each element's own
 * writeToParcel output. createFromParcel rebuilds a list by reading the size and calling the
 * element CREATOR that many times. The mission list always comes first.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 商家任务池数据
 */
data class GetSellerMissionPoolData(
    @SerializedName("status_seller_missions")
    val statusSellerMissions: List<StatusSellerMission> = emptyList(),
    @SerializedName("mission_tab_info")
    val missionTabInfo: List<SellerMissionTabInfo> = emptyList(),
): Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, i: Int) {
        // The count comes first so the reader knows how many elements to read. For example, two
        // missions and no tabs give 2, mission one, mission two, 0.
        out.writeInt(statusSellerMissions.size)
        statusSellerMissions.forEach { it.writeToParcel(out, i) }
        out.writeInt(missionTabInfo.size)
        missionTabInfo.forEach { it.writeToParcel(out, i) }
    }
    companion object CREATOR : Parcelable.Creator<GetSellerMissionPoolData> {
        override fun createFromParcel(parcel: Parcel): GetSellerMissionPoolData {
            val statusSellerMissionsSize = parcel.readInt()
            // MutableList calls init once per index from 0 up to the size, in order. Each call
            // consumes one mission's data, so the list keeps its written order, and a count of 0
            // yields an empty list.
            val statusSellerMissions: MutableList<StatusSellerMission> =
                MutableList<StatusSellerMission>(
                    statusSellerMissionsSize,
                    init = {
                        StatusSellerMission.CREATOR.createFromParcel(
                            parcel
                        )
                    }
                )
            // This count can only be read after every mission element above has been consumed.
            val missionTabInfoSize = parcel.readInt()
            val missionTabInfo: MutableList<SellerMissionTabInfo> =
                MutableList<SellerMissionTabInfo>(
                    missionTabInfoSize,
                    init = {
                        SellerMissionTabInfo.CREATOR.createFromParcel(
                            parcel
                        )
                    }
                )

            return GetSellerMissionPoolData(
                statusSellerMissions = statusSellerMissions,
                missionTabInfo = missionTabInfo
            )
        }

        override fun newArray(size: Int): Array<out GetSellerMissionPoolData?> =
            arrayOfNulls(size)
    }
}
