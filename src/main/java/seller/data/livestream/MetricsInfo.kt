/*
 * Holds one metric sample as a time and a value, both kept as strings, and parcels them as two
 * nullable strings in that order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 指标数据
 */
data class MetricsInfo(
    // 时间
    @SerializedName("time")
    val time: String? = null,
    // 指标值
    @SerializedName("value")
    val value: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString carries null directly, so no presence flags are needed here, unlike the
        // other types. Swapping these two writes without also swapping the reads would exchange
        // time and value.
        out.writeString(time)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetricsInfo> =
            object : Parcelable.Creator<MetricsInfo> {
                override fun createFromParcel(parcel: Parcel): MetricsInfo {
                    return MetricsInfo(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<MetricsInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
