/*
 * Describes a seller mission tab: pool status, mission count and whether a red dot shows, all
 * nullable and parsed by Gson. Each field is parceled as a 0/1 presence flag, followed by its
 * value only when present. createFromParcel reads the three pairs in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.MissionPoolStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerMissionTabInfo(
    @SerializedName("status")
    val status: MissionPoolStatus? = null,
    @SerializedName("mission_cnt")
    val missionCnt: Int? = null,
    @SerializedName("show_red_dot")
    val showRedDot: Boolean? = null,
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerMissionTabInfo> =
            object : Parcelable.Creator<SellerMissionTabInfo> {
                // The flag, not the value, decides presence. A missionCnt of 0 is written as 1
                // then 0 and read back as 0, not null.
                override fun createFromParcel(parcel: Parcel): SellerMissionTabInfo {
                    return SellerMissionTabInfo(
                        status = parcel.readInt().takeIf { it != 0 }?.let { MissionPoolStatus.valueOf(parcel.readString()!!) },
                        missionCnt = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                        showRedDot = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    )
                }

                override fun newArray(size: Int): Array<SellerMissionTabInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The status enum travels as its name string and is restored with
            // MissionPoolStatus.valueOf.
            parcel.writeString(status.name)
        }
        if (missionCnt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(missionCnt)
        }
        if (showRedDot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean goes as an int. true writes 1, 1 and false writes 1, 0. The reader maps
            // any nonzero second int to true.
            parcel.writeInt(if (showRedDot) 1 else 0)
        }
    }
}
