/*
 * Wraps a single queued count as a Parcelable and Serializable value that Gson can also fill from
 * JSON. Its parcel holds just that one long, which is written and read back in the same place.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class QueuedCountInfo(
    @SerializedName("queuedCount")
    private val queuedCount: Long = 0,
) : Parcelable, Serializable {

    /**
     * No file descriptors are held, so the contents flag is 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(queuedCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueuedCountInfo> =
            object : Parcelable.Creator<QueuedCountInfo> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    QueuedCountInfo(
                        queuedCount = readLong()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<QueuedCountInfo>(size)
            }
    }
}
