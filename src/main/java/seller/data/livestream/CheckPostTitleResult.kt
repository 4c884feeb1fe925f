/*
 * Holds the status and message of a post-title check, parsed by Gson and parcelled in a fixed
 * order. The order is a presence int for the nullable status, the status itself only when present,
 * and then the message string. The Parcel constructor consumes the same sequence, so reads and
 * writes must change together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckPostTitleResult(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message")
    val message: String? = null,
): Parcelable, Serializable {
    /**
     * Each takeIf/let pair reads the second int only when the marker is nonzero. For example, 0
     * followed by a message string yields status null and that message.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null status, 1 precedes the value
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        // writeString accepts null, and readString returns it, so a missing message round-trips
        // without its own marker.
        parcel.writeString(message)
    }

    companion object CREATOR: Parcelable.Creator<CheckPostTitleResult> {
        override fun createFromParcel(parcel: Parcel): CheckPostTitleResult {
            return CheckPostTitleResult(parcel)
        }

        override fun newArray(size: Int): Array<CheckPostTitleResult?> {
            return arrayOfNulls(size)
        }
    }

}
