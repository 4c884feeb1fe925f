/*
 * Describes one diagnosis metric (type, name, time range, value, symbol, a trend and an action
 * button) as received from JSON via Gson and passed around as a Parcel. The parcel layout is five
 * nullable strings in field order. Trend and button each follow as a 0/1 flag, with that object's
 * own parcel data written only when the flag is 1. Any change to field order in writeToParcel must
 * be mirrored in createFromParcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Button
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DiagnosisMetricsModule(
    @SerializedName("metrics_type")
    private val metricsType: String? = null,
    @SerializedName("metrics_name")
    private val metricsName: String? = null,
    @SerializedName("time_range")
    private val timeRange: String? = null,
    @SerializedName("metrics_value")
    private val metricsValue: String? = null,
    @SerializedName("symbol")
    private val symbol: String? = null,
    @SerializedName("metrics_trend")
    private val metricsTrend: MetricsTrend? = null,
    @SerializedName("button")
    private val button: Button? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiagnosisMetricsModule> = Creator()
    }

    class Creator : Parcelable.Creator<DiagnosisMetricsModule> {
        override fun createFromParcel(parcel: Parcel): DiagnosisMetricsModule {
            // The button test checks for nonzero rather than for zero, but it means the same: a
            // flag of 1 reads a Button and 0 gives null.
            return DiagnosisMetricsModule(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MetricsTrend.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) Button.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<DiagnosisMetricsModule?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(metricsType)
        out.writeString(metricsName)
        out.writeString(timeRange)
        out.writeString(metricsValue)
        out.writeString(symbol)
        if (metricsTrend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            metricsTrend.writeToParcel(out, flags)
        }
        if (button == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            button.writeToParcel(out, flags)
        }
    }
}
