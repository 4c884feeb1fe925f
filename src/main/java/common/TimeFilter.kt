/*
 * Holds an optional start and end time as Long values for filtering. Gson maps it from JSON, it is
 * passed as a Parcelable, and each time is written behind a presence flag.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimeFilter constructor(
  @SerializedName("start_time")
  private var startTime: Long? = null,
  @SerializedName("end_time")
  private var endTime: Long? = null,
) : Parcelable,
  Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    // Each value is preceded by a 0/1 presence flag.
    if (startTime == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(startTime!!)
    }
    if (endTime == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(endTime!!)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TimeFilter> =
      object : Parcelable.Creator<TimeFilter> {
        override fun createFromParcel(parcel: Parcel): TimeFilter =
          TimeFilter(
            startTime = if (parcel.readInt() == 0) {
              null
            } else {
              parcel.readLong()
            },
            endTime = if (parcel.readInt() == 0) {
              null
            } else {
              parcel.readLong()
            },
          )

        override fun newArray(size: Int): Array<TimeFilter?> = arrayOfNulls(size)
      }
  }
}
