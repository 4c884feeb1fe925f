/*
 * Pairs a pre-check task id with an optional rate type so they can be passed in a Parcel or
 * Java-serialized. writeToParcel and CREATOR share one field order: the id string, then a presence
 * int, then the enum's name only when that int is nonzero.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.codes.RateType
import com.google.gson.annotations.SerializedName

 data class VideoPreCheckTaskRateDetail(

    @SerializedName("pre_check_task_id")
    val preCheckTaskId: String? = null,

    @SerializedName("rate_type")
    val rateType: RateType? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(preCheckTaskId)
        // The enum is stored by name, so the reader's valueOf call needs the same constant names
        // on both sides.
        rateType?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoPreCheckTaskRateDetail> {
            override fun createFromParcel(parcel: Parcel) = VideoPreCheckTaskRateDetail(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { RateType.valueOf(parcel.readString()!!) },
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoPreCheckTaskRateDetail?>(size)
        }
    }
}
