/*
 * Pairs a robot id with a knowledge-base id so that both travel together through Gson, Java
 * serialization or a Parcel, using two string slots in a fixed order.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class RobotConfig(
        @SerializedName("robotId") val robotId: String = "",
        @SerializedName("kbId") val kbId: String = ""
) : Parcelable, Serializable {
    /**
     * This reads robotId first and kbId second, as written. It throws if either slot holds null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(robotId)
        parcel.writeString(kbId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RobotConfig> {
        override fun createFromParcel(parcel: Parcel): RobotConfig {
            return RobotConfig(parcel)
        }

        override fun newArray(size: Int): Array<RobotConfig?> {
            return arrayOfNulls(size)
        }
    }


}
