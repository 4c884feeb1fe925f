/*
 * Pairs an optional TrackingEvent type with an optional string value and moves them through a
 * parcel. The type goes first, as a 0/1 marker plus the enum name when present, and the value
 * follows.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.TrackingEvent
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("type")
        private val type: TrackingEvent? = null,
    @SerializedName("val")
        private val `val`: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }

        dest.writeString(`val`)
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(source: Parcel): Event {
            val type = if (source.readInt() == 0) {
                null
            } else {
                // Rebuilds the enum from its name; valueOf throws if the name is not a constant of
                // TrackingEvent, so a marker of 1 must be followed by a valid name string.
                TrackingEvent.valueOf(source.readString()!!)
            }
            val `val` = source.readString()
            return Event(
                type,
                `val`
            )
        }

        override fun newArray(size: Int): Array<Event?> = arrayOfNulls(size)
    }
}
