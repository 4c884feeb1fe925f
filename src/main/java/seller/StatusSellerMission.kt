/*
 * Holds an optional MissionPoolStatus and a list of SellerMissionVo entries for Gson mapping and
 * Parcel transport. The parcel carries the status as a 0/1 flag plus its name, then the list
 * length, then each mission's own fields written inline by its writeToParcel. createFromParcel
 * reads the flag, the count and then exactly that many missions through SellerMissionVo.CREATOR,
 * so the element writer and that creator must agree on the layout. The list is declared non-null
 * and defaults to empty.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.seller.enums.MissionPoolStatus
import com.google.gson.annotations.SerializedName
import seller.data.SellerMissionVo

class StatusSellerMission(

    @SerializedName("status")
    private val status: MissionPoolStatus? = null,

    @SerializedName("seller_missions")
    private val sellerMissions: List<SellerMissionVo> = emptyList()
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusSellerMission> = StatusSellerMissionCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, value: Int) {
        if (this@StatusSellerMission.status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this@StatusSellerMission.status.name)
        }
        // The count comes first so the reader knows how many nested records to pull; an empty list
        // writes just 0 and no elements.
        parcel.writeInt(this@StatusSellerMission.sellerMissions.size)
        for (sellerMissionVo in this@StatusSellerMission.sellerMissions) {
            sellerMissionVo.writeToParcel(parcel, value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StatusSellerMission

        if (status != other.status) return false
        // List equality compares elements pairwise in order, so the same missions in another order
        // make the objects unequal.
        if (sellerMissions != other.sellerMissions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + sellerMissions.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatusSellerMission(status=$status, sellerMissions=$sellerMissions)"
    }
    class StatusSellerMissionCreator : Parcelable.Creator<StatusSellerMission> {
        override fun createFromParcel(parcel: Parcel): StatusSellerMission {
            val status =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MissionPoolStatus.valueOf(parcel.readString() as String)
                }
            val size = parcel.readInt()
            // The rebuilt list is a fresh mutable list whose order matches the writer's iteration
            // order.
            val sellerMissions = mutableListOf<SellerMissionVo>()
            for (i in 0 until size) {
                sellerMissions.add(SellerMissionVo.CREATOR.createFromParcel(parcel))
            }
            return StatusSellerMission(status, sellerMissions)
        }

        override fun newArray(size: Int): Array<StatusSellerMission?> {
            return arrayOfNulls(size)
        }
    }
}
