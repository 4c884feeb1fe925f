/*
 * Holds a robot's profile fields, one long and five strings, so the profile can be parsed from
 * JSON by Gson, sent through a Parcel or Java-serialized. writeToParcel and createFromParcel walk
 * the six fields in the same order. Adding a field to one without the other misaligns every read
 * after it.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RobotInfo(
    @SerializedName("prior")
    private val prior: Long = 0,

    @SerializedName("id")
    private val id: String = "",

    @SerializedName("pigeonShopId")
    private val pigeonShopId: String = "",

    @SerializedName("nickName")
    private val nickName: String = "",

    @SerializedName("avatar")
    private val avatar: String = "",

    @SerializedName("welcome")
    private val welcome: String = "",
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(prior)
        writeString(id)
        writeString(pigeonShopId)
        writeString(nickName)
        writeString(avatar)
        writeString(welcome)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RobotInfo> =
            object : Parcelable.Creator<RobotInfo> {
                // Each readString()!! relies on the writer having stored a non-null string. This
                // holds for parcels from writeToParcel, since every string field is non-null with
                // an empty default.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    RobotInfo(
                        prior = readLong(),
                        id = readString()!!,
                        pigeonShopId = readString()!!,
                        nickName = readString()!!,
                        avatar = readString()!!,
                        welcome = readString()!!,
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<RobotInfo>(size)
            }
    }
}
