/*
 * Describes one order queued for refund: its id, the lines being cancelled, two line counts, a
 * numeric status and two optional display-status enums. writeToParcel lays the fields out in a
 * fixed sequence (id, line count plus each line, three ints, then each enum as a presence flag
 * followed by its name), and RefundItemPreviewCreator reads the same sequence back. Any field that
 * is added or reordered must change both methods together. Each line item is handled by
 * RefundItemPreviewOrderLineData's own parcel code.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import order.MainOrderDisplayStatus
import order.MainOrderDisplaySubStatus

/**
 * 退款订单信息预览
 *
 * @param cancelMainOrderId 订单id
 * @param cancelOrderLines 子订单
 * @param cancelOrderLineCount 子订单数
 * @param orderLineCount 原订单子订单数
 * @param mainOrderStatus 订单状态
 * @param mainOrderDisplayStatus 主订单状态
 * @param mainOrderDisplaySubStatus 主订单状态的子状态
 * */
data class RefundItemPreview(
    @SerializedName("cancel_main_order_id")
    private val cancelMainOrderId: String = "",
    @SerializedName("cancel_order_lines")
    private val cancelOrderLines: List<RefundItemPreviewOrderLineData> =
        emptyList(),
    @SerializedName("cancel_order_line_count")
    private val cancelOrderLineCount: Int = 0,
    @SerializedName("order_line_count")
    private val orderLineCount: Int = 0,
    @SerializedName("main_order_status")
    private val mainOrderStatus: Int = 0,
    @SerializedName("main_order_display_status")
    private val mainOrderDisplayStatus: MainOrderDisplayStatus? = null,
    @SerializedName("main_order_display_sub_status")
    private val mainOrderDisplaySubStatus: MainOrderDisplaySubStatus? = null
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RefundItemPreview> = RefundItemPreviewCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(this.cancelMainOrderId)
    // The list is written as its size followed by each element so the reader can allocate and
    // loop; an empty list writes just 0.
    out.writeInt(this.cancelOrderLines.size)
    for(_item in this.cancelOrderLines) {
      _item.writeToParcel(out, flags)
    }
    out.writeInt(this.cancelOrderLineCount)
    out.writeInt(this.orderLineCount)
    out.writeInt(this.mainOrderStatus)
    // Nullable enums get a 0/1 presence flag, and the name follows only when the flag is 1. For
    // example, a null status writes just 0, while a set status writes 1 and then its constant
    // name.
    if(this.mainOrderDisplayStatus==null) {
      out.writeInt(0)
    }
    else {
      out.writeInt(1)
      out.writeString(this.mainOrderDisplayStatus.name)
    }
    if(this.mainOrderDisplaySubStatus==null) {
      out.writeInt(0)
    }
    else {
      out.writeInt(1)
      out.writeString(this.mainOrderDisplaySubStatus.name)
    }
  }

  class RefundItemPreviewCreator : Parcelable.Creator<RefundItemPreview> {
    public override fun createFromParcel(parcel: Parcel): RefundItemPreview {
      val _cancelMainOrderId: String
      _cancelMainOrderId = parcel.readString()!!
      val _cancelOrderLines_size: Int
      _cancelOrderLines_size = parcel.readInt()
      val _cancelOrderLines: MutableList<RefundItemPreviewOrderLineData>
      _cancelOrderLines = ArrayList<RefundItemPreviewOrderLineData>(_cancelOrderLines_size)
      // For a size of 0 the range 1..0 is empty, so no line items are consumed and the next
      // readInt lands on cancelOrderLineCount.
      for(_i in 1.._cancelOrderLines_size) {
        val _item: RefundItemPreviewOrderLineData
        _item = RefundItemPreviewOrderLineData.CREATOR.createFromParcel(parcel)
        _cancelOrderLines.add(_item)
      }
      val _cancelOrderLineCount: Int
      _cancelOrderLineCount = parcel.readInt()
      val _orderLineCount: Int
      _orderLineCount = parcel.readInt()
      val _mainOrderStatus: Int
      _mainOrderStatus = parcel.readInt()
      // The enum is rebuilt with valueOf from its written name. This throws
      // IllegalArgumentException if the name matches no constant, for example after a constant is
      // renamed between the write and the read.
      val _mainOrderDisplayStatus: MainOrderDisplayStatus?
      if(parcel.readInt()==0) {
        _mainOrderDisplayStatus = null
      }
      else {
        _mainOrderDisplayStatus =  MainOrderDisplayStatus.valueOf(parcel.readString()!!)
      }
      val _mainOrderDisplaySubStatus: MainOrderDisplaySubStatus?
      if(parcel.readInt()==0) {
        _mainOrderDisplaySubStatus = null
      }
      else {
        _mainOrderDisplaySubStatus =  MainOrderDisplaySubStatus.valueOf(parcel.readString()!!)
      }
      return RefundItemPreview(_cancelMainOrderId, _cancelOrderLines,
          _cancelOrderLineCount, _orderLineCount, _mainOrderStatus, _mainOrderDisplayStatus,
          _mainOrderDisplaySubStatus)
    }

    public override fun newArray(size: Int): Array<RefundItemPreview?> = arrayOfNulls<RefundItemPreview?>(size)

  }
}
