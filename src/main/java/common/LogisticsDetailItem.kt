/*
 * Holds one logistics entry, with every field optional, for Gson and Parcel transport. The two
 * states, the time and the icon each get a 1 or 0 presence marker before their value, while the
 * strings rely on writeString's own null handling. createFromParcel reads everything in the same
 * order, so adding a field means changing both methods at the same position.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.AbnormalState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LogisticsDetailItem(
    @SerializedName("title")
    private var title: String? = null,
    @SerializedName("description")
    private var description: String? = null,
    @SerializedName("state")
    private var state: AbnormalState? = null,
    @SerializedName("msg_state")
    private var msgState: AbnormalState? = null,
    @SerializedName("time")
    private var time: Long? = null,
    @SerializedName("icon")
    private var icon: Icon? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // A null state writes only 0, and a set one writes 1 then its name. On the reading side,
        // valueOf throws if that name is no longer a constant.
        state?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        msgState?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        // For example, a time of 5000 writes 1 then 5000, and the reader turns a 0 marker back
        // into null.
        time?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        icon?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LogisticsDetailItem> {
        override fun createFromParcel(parcel: Parcel): LogisticsDetailItem {
            return LogisticsDetailItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AbnormalState.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else AbnormalState.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LogisticsDetailItem?> {
            return arrayOfNulls(size)
        }
    }
}
