/*
 * Holds three string fields describing the cancelled order lines in a refund preview and parcels
 * them as three consecutive strings. The creator reads them back in the identical order, so the
 * write and read sequences must stay aligned.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 退款订单子订单信息预览
 *
 * @param cancelOrderLineIds 退款订单id
 * @param cancelOrderLineSkuIds 退款订单SKU id
 * @param cancelOrderLineSkuNames 退款订单SKU名称
 * */
data class RefundItemPreviewOrderLineData(
    @SerializedName("cancel_order_line_ids")
    private val cancelOrderLineIds: String = "",
    @SerializedName("cancel_order_line_sku_ids")
    private val cancelOrderLineSkuIds: String = "",
    @SerializedName("cancel_order_line_sku_names")
    private val cancelOrderLineSkuNames: String = ""
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RefundItemPreviewOrderLineData> =
        RefundItemPreviewOrderLineDataCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The order is ids, SKU ids, then SKU names; because all three are strings, swapping two
    // writes would silently swap the fields on read rather than fail.
    out.writeString(this.cancelOrderLineIds)
    out.writeString(this.cancelOrderLineSkuIds)
    out.writeString(this.cancelOrderLineSkuNames)
  }

  class RefundItemPreviewOrderLineDataCreator :
      Parcelable.Creator<RefundItemPreviewOrderLineData> {
    public override fun createFromParcel(parcel: Parcel): RefundItemPreviewOrderLineData {
      val _cancelOrderLineIds: String
      // Each readString is asserted non-null; writeToParcel writes the non-null properties, so the
      // assertion only fails if the parcel is out of step.
      _cancelOrderLineIds = parcel.readString()!!
      val _cancelOrderLineSkuIds: String
      _cancelOrderLineSkuIds = parcel.readString()!!
      val _cancelOrderLineSkuNames: String
      _cancelOrderLineSkuNames = parcel.readString()!!
      return RefundItemPreviewOrderLineData(_cancelOrderLineIds, _cancelOrderLineSkuIds,
          _cancelOrderLineSkuNames)
    }

    public override fun newArray(size: Int): Array<RefundItemPreviewOrderLineData?> =
        arrayOfNulls<RefundItemPreviewOrderLineData?>(size)

  }
}
