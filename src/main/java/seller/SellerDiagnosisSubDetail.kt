/*
 * Holds one sub-tab's diagnosis, made of an optional sub tab, optional metrics and a list of
 * insights, and moves it through a Parcel. Each nullable part is written as a 0 or 1 flag followed
 * by its data, and the insights are written as a count followed by the items.
 * SellerDiagnosisSubDetailCreator reads them back in the same order. SellerDiagnosisDetail writes
 * and reads its list of sub-details through these methods, so this layout sits inside that
 * parent's parcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerDiagnosisSubDetail(
    @SerializedName("sub_tab")
    private val subTab: SellerDiagnosisSubTab? = null,
    @SerializedName("diagnosis_metrics")
    private val diagnosisMetrics: DiagnosisMetricsModule? = null,
    @SerializedName("insights")
    private val insights: List<SellerDiagnosisInsights> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is sub tab, then metrics, then insights, and the creator below must read in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (subTab == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subTab.writeToParcel(parcel, flags)
        }
        if (diagnosisMetrics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            diagnosisMetrics.writeToParcel(parcel, flags)
        }
        parcel.writeInt(insights.size)
        for (insight in insights) {
            insight.writeToParcel(parcel, flags)
        }
    }

    class SellerDiagnosisSubDetailCreator : Parcelable.Creator<SellerDiagnosisSubDetail> {
        override fun createFromParcel(source: Parcel): SellerDiagnosisSubDetail {
            // A 0 flag means the sub tab is absent and none of its data follows in the parcel.
            val subTab =
                if (source.readInt() == 0) null else SellerDiagnosisSubTab.CREATOR.createFromParcel(
                    source
                )
            val diagnosisMetrics =
                if (source.readInt() == 0) null else DiagnosisMetricsModule.CREATOR.createFromParcel(
                    source
                )
            // For example, the sequence 0, 1, metrics, 1, insight gives a null sub tab, metrics
            // present and one insight.
            val insightListSize = source.readInt()
            // A negative count would make the ArrayList constructor throw before the loop runs.
            val insightList =
                ArrayList<SellerDiagnosisInsights>(insightListSize)
            for (i in 1..insightListSize) {
                insightList.add(SellerDiagnosisInsights.CREATOR.createFromParcel(source))
            }
            return SellerDiagnosisSubDetail(
                subTab = subTab,
                diagnosisMetrics = diagnosisMetrics,
                insights = insightList
            )
        }

        override fun newArray(size: Int): Array<SellerDiagnosisSubDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerDiagnosisSubDetail> =
            SellerDiagnosisSubDetailCreator()
    }
}
