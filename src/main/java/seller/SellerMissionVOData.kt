/*
 * Wraps one optional SellerMissionVo, parsed by Gson from mission_vo and passed as a Parcel. A 0/1
 * flag comes before the nested object, whose own writeToParcel and CREATOR handle its fields, so
 * both sides must stay matched.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import seller.data.SellerMissionVo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerMissionVOData(
    @SerializedName("mission_vo")
    val missionVo: SellerMissionVo? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerMissionVOData> =
            object : Parcelable.Creator<SellerMissionVOData> {
                override fun createFromParcel(parcel: Parcel): SellerMissionVOData {
                    // A nonzero flag hands the same parcel to SellerMissionVo.CREATOR, which
                    // continues reading from the current position. A 0 flag leaves missionVo null.
                    return SellerMissionVOData(
                        missionVo = parcel.readInt().takeIf { it !=0 }?.let { SellerMissionVo.CREATOR.createFromParcel(parcel) }
                    )
                }

                override fun newArray(size: Int): Array<SellerMissionVOData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (missionVo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            missionVo.writeToParcel(parcel, flags)
        }
    }
}
