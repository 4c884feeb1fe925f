/*
 * Carries a RobotAnswer, a SwitchHumanControl, an error code and message, an optional ext string
 * and a BaseResp, all mapped by Gson, and flattens them to a Parcel in a fixed order that
 * createFromParcel reads back the same way.
 */
package fenrevel

import android.os.Parcel
import android.os.Parcelable
import base.BaseResp
import com.google.gson.annotations.SerializedName
import brireza.RobotAnswer
import brireza.SwitchHumanControl
import java.io.Serializable

data class RobotResponse(
    @SerializedName("answer")
    val answer: RobotAnswer,
    @SerializedName("switchHumanControl")
    val switchHumanControl: SwitchHumanControl,
    @SerializedName("errorCode")
    val errorCode: Long,
    @SerializedName("errorMsg")
    val errorMsg: String,
    @SerializedName("ext")
    val ext: String?,
    @SerializedName("baseResp")
    val baseResp: BaseResp
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested objects are written with no presence marker, so createFromParcel always reads each
     * one in full, and the parcel has no way to carry a missing answer, switchHumanControl or
     * baseResp.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        answer.writeToParcel(parcel, flags)
        switchHumanControl.writeToParcel(parcel, flags)
        parcel.writeLong(errorCode)
        parcel.writeString(errorMsg)
        parcel.writeString(ext)
        baseResp.writeToParcel(parcel, flags)
    }


    companion object CREATOR : Parcelable.Creator<RobotResponse> {
        override fun createFromParcel(parcel: Parcel): RobotResponse {
            return RobotResponse(
                answer = RobotAnswer.CREATOR.createFromParcel(parcel),
                switchHumanControl = SwitchHumanControl.CREATOR.createFromParcel(parcel),
                errorCode = parcel.readLong(),
                errorMsg = parcel.readString()!!,
                ext = parcel.readString(),
                baseResp = BaseResp.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RobotResponse?> {
            return arrayOfNulls(size)
        }
    }
}
