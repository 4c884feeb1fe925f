/*
 * Represents one tracking entry with a timestamp, text, an optional icon, an optional title and an
 * optional order status, using Gson key names. Its Parcel constructor and writeToParcel keep the
 * same field order: long, string, flagged icon, string, flagged status name.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.enums.OrderStatus

data class Track(
    @SerializedName("time") val time: Long = 0L,
    @SerializedName("content") val content: String = "",
    @SerializedName("icon") val icon: Icon? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("track_status") val trackStatus: OrderStatus? = null
) : Parcelable, Serializable {
    /**
     * content is read with a non-null assertion because writeToParcel always writes the non-null
     * field. title needs no flag, since readString returns null for a null written by writeString.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else OrderStatus.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeString(content)
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
        if (trackStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum travels by its name and is rebuilt with valueOf, which throws if the
            // reading side has no constant of that name.
            parcel.writeString(trackStatus.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            return Track(parcel)
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }
}
