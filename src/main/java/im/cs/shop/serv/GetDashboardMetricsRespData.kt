/*
 * Wraps dashboard metrics together with a delay in seconds for parceling between Android
 * components. The writer puts the nullable delay as a presence flag plus value, then the metric
 * count followed by each metric in its own parcel form. DashboardMetricsRespDataCreator reads
 * these back in that order and relies on DashboardMetric.CREATOR to consume exactly what each
 * metric wrote.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class GetDashboardMetricsRespData(
    @SerializedName("delay_second")
    val delaySecond: Int? = null,

    @SerializedName("dashboard_metrics")
    val dashboardMetrics: List<DashboardMetric> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (delaySecond == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(delaySecond)
        }
        parcel.writeInt(dashboardMetrics.size)
        dashboardMetrics.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class DashboardMetricsRespDataCreator : Parcelable.Creator<GetDashboardMetricsRespData> {
        override fun createFromParcel(parcel: Parcel): GetDashboardMetricsRespData {
            // A flag of 0 means delaySecond was null and no value follows; any other flag is
            // followed by the Int.
            val delaySecond = if (parcel.readInt() == 0) null else parcel.readInt()
            val dashboardMetricsSize = parcel.readInt()
            val dashboardMetrics: MutableList<DashboardMetric> = mutableListOf()
            // With a count of 0 the loop runs no times and an empty list is returned.
            repeat(dashboardMetricsSize) {
                dashboardMetrics.add(DashboardMetric.CREATOR.createFromParcel(parcel))
            }
            return GetDashboardMetricsRespData(delaySecond, dashboardMetrics)
        }

        override fun newArray(size: Int): Array<GetDashboardMetricsRespData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR =
            DashboardMetricsRespDataCreator() as Parcelable.Creator<GetDashboardMetricsRespData>
    }
}
