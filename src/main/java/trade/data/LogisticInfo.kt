/*
 * Holds one logistics entry (a timestamp, title, description and source). Gson fills it from JSON
 * through the serialized names, and it travels between Android components as a Parcel.
 * createFromParcel reads the fields in exactly the order writeToParcel writes them.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import app.order.enums.LogisticSource
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LogisticInfo(
    @SerializedName("time") private val time: Long = 0,
    @SerializedName("title") private val title: String = "",
    @SerializedName("description") private val description: String = "",
    @SerializedName("type") private val type: LogisticSource = LogisticSource.LOGISTIC_HISTORY
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeString(title)
        parcel.writeString(description)
        // The enum travels as its constant name, and LogisticSource.valueOf throws
        // IllegalArgumentException on read if that name matches no constant.
        parcel.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<LogisticInfo> {
        override fun createFromParcel(parcel: Parcel): LogisticInfo {
            return LogisticInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                LogisticSource.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<LogisticInfo?> {
            return arrayOfNulls(size)
        }
    }
}
