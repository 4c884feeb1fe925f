/*
 * Holds the fields of a buyer's report submission: shop, reason, a list of ReportMessage entries,
 * and an optional source product and order. Gson maps the fields by their serialized names. The
 * class also writes itself to an Android Parcel and rebuilds itself from one, using a single fixed
 * field order.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import risk.ReportMessage

data class BuyerSubmitReportReq(
    @SerializedName("pigeonShopId")
    private val pigeonShopId: String = "",
    @SerializedName("reasonId")
    private val reasonId: String = "",
    @SerializedName("msgs")
    private val msgs: List<ReportMessage> = emptyList(),
    @SerializedName("srcProductId")
    private val srcProductId: String? = null,
    @SerializedName("srcOrderId")
    private val srcOrderId: String? = null,
) : Parcelable, Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(pigeonShopId)
    out.writeString(reasonId)
    // The count is written first so createFromParcel knows how many ReportMessage entries to read;
    // an empty list writes only 0.
    out.writeInt(this.msgs.size)
    this.msgs.forEach {
      it.writeToParcel(out, flags)
    }
    out.writeString(srcProductId)
    out.writeString(srcOrderId)
  }

  class ParcelCreator : Parcelable.Creator<BuyerSubmitReportReq> {
    /**
     * Reads in exactly the order writeToParcel wrote, so reordering either side misaligns every
     * later field. The two !! assertions hold because both leading strings are always written
     * non-null.
     */
    override fun createFromParcel(parcel: Parcel): BuyerSubmitReportReq = BuyerSubmitReportReq(
        pigeonShopId = parcel.readString()!!,
        reasonId = parcel.readString()!!,
        msgs = (0 until parcel.readInt()).map { _ -> ReportMessage.CREATOR.createFromParcel(parcel)},
        srcProductId = parcel.readString(),
        srcOrderId = parcel.readString()
    )

    override fun newArray(size: Int): Array<BuyerSubmitReportReq?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BuyerSubmitReportReq> = ParcelCreator()
  }
}
