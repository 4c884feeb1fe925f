/*
 * Holds a list of ReportReasonInfo entries and parcels it as a size prefix followed by each entry,
 * written by that entry's own writeToParcel.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import risk.ReportReasonInfo

data class RealBuyerGetReportReasonsResp(
    @SerializedName("infos")
    private val infos: List<ReportReasonInfo> = emptyList()
) : Parcelable, Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(this.infos.size)
    this.infos.forEach { it.writeToParcel(out, flags) }
  }

  class ParcelCreator : Parcelable.Creator<RealBuyerGetReportReasonsResp> {
    override fun createFromParcel(parcel: Parcel) = RealBuyerGetReportReasonsResp(
        infos = (0 until parcel.readInt()).map { _ -> ReportReasonInfo.CREATOR.createFromParcel(parcel) }
    )

    override fun newArray(size: Int): Array<RealBuyerGetReportReasonsResp?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RealBuyerGetReportReasonsResp> = ParcelCreator()
  }
}
