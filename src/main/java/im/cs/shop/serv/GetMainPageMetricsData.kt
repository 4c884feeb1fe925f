/*
 * Carries two optional IndexPoint metrics and an optional delay in seconds, mapped from JSON by
 * Gson names and flattened into a Parcel. Each nullable field is written as an Int presence flag,
 * 0 for null and 1 otherwise, followed by its value only when present. The Parcel constructor
 * reads the fields back in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.IndexPoint
import java.io.Serializable

data class GetMainPageMetricsData(
    @SerializedName("human_response_rate_in_24h")
    val humanResponseRateIn24h: IndexPoint? = null,
    @SerializedName("satisfaction_rate")
    val satisfactionRate: IndexPoint? = null,
    @SerializedName("delay_second")
    val delaySecond: Int? = null
) : Parcelable, Serializable {
    /**
     * Each readInt() here consumes one presence flag, so any change to field order shifts every
     * later read. For example, both metrics null and delaySecond 30 are written as 0, 0, 1, 30 and
     * read back the same way.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                IndexPoint.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                IndexPoint.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                parcel.readInt()
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (humanResponseRateIn24h == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            humanResponseRateIn24h.writeToParcel(parcel, flags)
        }

        if (satisfactionRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            satisfactionRate.writeToParcel(parcel, flags)
        }

        // The delay needs its own flag because writeInt has no null form, so a present 0 and a
        // missing value would otherwise look the same.
        if (delaySecond == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(delaySecond)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetMainPageMetricsData> {
        override fun createFromParcel(parcel: Parcel): GetMainPageMetricsData {
            return GetMainPageMetricsData(parcel)
        }

        override fun newArray(size: Int): Array<GetMainPageMetricsData?> {
            return arrayOfNulls(size)
        }
    }
}
