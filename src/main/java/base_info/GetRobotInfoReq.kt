/*
 * Carries the single pigeonShopId for a robot-info request, written to a Parcel as one string and
 * rebuilt from it by CREATOR.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 根据店铺id获取机器人信息
 */
data class GetRobotInfoReq(
    @field:SerializedName("pigeonShopId")
    val pigeonShopId : String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pigeonShopId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetRobotInfoReq> {
            override fun createFromParcel(parcel: Parcel): GetRobotInfoReq {
                // The !! throws NullPointerException if the parcel held a null string.
                // writeToParcel writes the non-null field, so a round trip returns the same value.
                return GetRobotInfoReq(
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GetRobotInfoReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
