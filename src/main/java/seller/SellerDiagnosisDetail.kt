/*
 * Holds one diagnosis tab's detail, which Gson fills from JSON, and flattens it into a Parcel
 * together with its nested children. Each nullable child is written as a 0 or 1 presence flag
 * followed by the child's own data, and each list is written as a count followed by its items.
 * SellerDiagnosisDetailCreator reverses this by reading the tab, the metrics, the insights and
 * then the sub-details in that order. Each child writes and reads itself through its own
 * writeToParcel and CREATOR, so a change to any child's layout shifts everything that follows it
 * in the parcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerDiagnosisDetail(

    @SerializedName("tab_info")
    private val tabInfo: SellerDiagnosisTab? = null,

    @SerializedName("diagnosis_metrics")
    private val diagnosisMetrics: DiagnosisMetricsModule? = null,

    @SerializedName("insights")
    private val insights: List<SellerDiagnosisInsights> = emptyList(),

    @SerializedName("diagnosis_sub_detail")
    private val diagnosisSubDetail: List<SellerDiagnosisSubDetail> = emptyList()

) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 followed by the child's data, or a lone 0, lets the reader tell an absent child from
        // one that is present.
        if (tabInfo != null) {
            parcel.writeInt(1)
            tabInfo.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (diagnosisMetrics != null) {
            parcel.writeInt(1)
            diagnosisMetrics.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // Lists need no null flag because they default to empty; the size alone tells the reader
        // how many items to read.
        parcel.writeInt(insights.size)
        for (insight in insights) {
            insight.writeToParcel(parcel, flags)
        }
        parcel.writeInt(diagnosisSubDetail.size)
        for (subDetail in diagnosisSubDetail) {
            subDetail.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class SellerDiagnosisDetailCreator : Parcelable.Creator<SellerDiagnosisDetail> {
        override fun createFromParcel(source: Parcel): SellerDiagnosisDetail {
            // The reads must mirror writeToParcel step by step, because a Parcel has no field
            // names and is read purely by position.
            val tabInfo =
                if (source.readInt() == 0) null else SellerDiagnosisTab.CREATOR.createFromParcel(source)
            val diagnosisMetrics =
                if (source.readInt() == 0) null else DiagnosisMetricsModule.CREATOR.createFromParcel(
                    source
                )
            // For example, the sequence 1, tab, 0, 2, insight, insight, 0 gives a tab, null
            // metrics, two insights and no sub-details.
            val insightListSize = source.readInt()
            val insightList =
                ArrayList<SellerDiagnosisInsights>(insightListSize)
            for (i in 1..insightListSize) {
                insightList.add(SellerDiagnosisInsights.CREATOR.createFromParcel(source))
            }
            val subDetailSize = source.readInt()
            val subDetailList =
                ArrayList<SellerDiagnosisSubDetail>(subDetailSize)
            for (i in 1..subDetailSize) {
                // Each sub-detail reads its own sub tab, metrics and insights through
                // SellerDiagnosisSubDetail's creator before the next item starts.
                subDetailList.add(SellerDiagnosisSubDetail.CREATOR.createFromParcel(source))
            }
            return SellerDiagnosisDetail(
                tabInfo = tabInfo,
                diagnosisMetrics = diagnosisMetrics,
                insights = insightList,
                diagnosisSubDetail = subDetailList
            )
        }

        override fun newArray(size: Int): Array<SellerDiagnosisDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerDiagnosisDetail> = SellerDiagnosisDetailCreator()
    }

}
