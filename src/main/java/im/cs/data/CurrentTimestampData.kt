/*
 * Holds a timestamp and a delay in seconds that Gson reads from the annotated JSON keys, and
 * passes between Android components as a Parcelable or Serializable value.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CurrentTimestampData(
    @field:SerializedName("current_timestamp")
    val currentTimestamp: Long = 0L,
    @field:SerializedName("delay_second")
    val delaySecond: Int = 0
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The long is written before the int, and createFromParcel reads them in that same order,
        // so the two methods must change together.
        dest.writeLong(currentTimestamp)
        dest.writeInt(delaySecond)
    }

    class CurrentTimestampDataCreator : Parcelable.Creator<CurrentTimestampData> {
        override fun createFromParcel(source: Parcel): CurrentTimestampData = CurrentTimestampData(
            source.readLong(),
            source.readInt()
        )

        override fun newArray(size: Int): Array<CurrentTimestampData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentTimestampData> =
            CurrentTimestampDataCreator()
    }
}
