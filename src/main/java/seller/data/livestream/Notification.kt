/*
 * Holds an optional NotificationType and count from JSON and parcels them with a presence flag
 * ahead of each value: 0 for null, or 1 followed by the value. The enum crosses the Parcel as its
 * constant name.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.codes.NotificationType
import com.google.gson.annotations.SerializedName

data class Notification(
    @field:SerializedName("notification_type") private val notificationType: NotificationType? = null,
    @field:SerializedName("num") private val num: Int? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else NotificationType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (notificationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(notificationType.name)
        }
        // Example: a null type and num 5 write the ints 0, 1, 5.
        if (num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(num)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = object : Parcelable.Creator<Notification> {
            override fun createFromParcel(parcel: Parcel): Notification {
                return Notification(parcel)
            }

            override fun newArray(size: Int): Array<Notification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
