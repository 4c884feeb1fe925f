/*
 * Holds an optional sleep time decoded from the JSON "sleep_time" key and parcelled as a presence
 * flag followed by the value. A Kotlin Int? cannot be written directly, so null becomes a single
 * 0, while a value such as 5 becomes 1 and then 5.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetPullReadIndexSleepTimeResponseData(
    @SerializedName("sleep_time")
    val sleepTime: Int? = null
) : Parcelable, Serializable {
    /**
     * A flag of 0 returns null without reading further; any nonzero flag reads the next Int as the
     * sleep time.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null else parcel.readInt()
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sleepTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sleepTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetPullReadIndexSleepTimeResponseData> {
        override fun createFromParcel(parcel: Parcel): GetPullReadIndexSleepTimeResponseData {
            return GetPullReadIndexSleepTimeResponseData(parcel)
        }

        override fun newArray(size: Int): Array<GetPullReadIndexSleepTimeResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
