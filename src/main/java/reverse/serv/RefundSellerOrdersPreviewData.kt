/*
 * Bundles the orders awaiting refund with the available cancel reasons, as received before a batch
 * seller refund. It parcels the two lists back to back, each as a size followed by its elements,
 * and leaves each element to RefundItemPreview or SellerCancelReason.
 * RefundSellerOrdersPreviewDataCreator reads the whole previews block before the reasons block.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 卖家批量退款调用前的订单信息
 *
 * @param previews 待退款的订单信息
 * @param cancelReasons 退款原因
 * */
data class RefundSellerOrdersPreviewData(
    @SerializedName("previews")
    private val previews: List<RefundItemPreview> = emptyList(),
    @SerializedName("cancel_reasons")
    private val cancelReasons: List<SellerCancelReason> = emptyList()
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RefundSellerOrdersPreviewData> =
        RefundSellerOrdersPreviewDataCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Because the previews are written first, the reasons' size is found only after every preview
    // has been read; a preview that reads more or less than it wrote shifts everything after it.
    out.writeInt(this.previews.size)
    for(_item in this.previews) {
      _item.writeToParcel(out, flags)
    }
    out.writeInt(this.cancelReasons.size)
    for(_item in this.cancelReasons) {
      _item.writeToParcel(out, flags)
    }
  }

  class RefundSellerOrdersPreviewDataCreator :
      Parcelable.Creator<RefundSellerOrdersPreviewData> {
    public override fun createFromParcel(parcel: Parcel): RefundSellerOrdersPreviewData {
      val _previews_size: Int
      _previews_size = parcel.readInt()
      val _previews: MutableList<RefundItemPreview>
      _previews = ArrayList<RefundItemPreview>(_previews_size)
      for(_i in 1.._previews_size) {
        val _item: RefundItemPreview
        _item = RefundItemPreview.CREATOR.createFromParcel(parcel)
        _previews.add(_item)
      }
      val _cancelReasons_size: Int
      _cancelReasons_size = parcel.readInt()
      val _cancelReasons: MutableList<SellerCancelReason>
      _cancelReasons = ArrayList<SellerCancelReason>(_cancelReasons_size)
      // An empty reasons list writes only its 0 size, and the empty range 1..0 then reads nothing.
      for(_i in 1.._cancelReasons_size) {
        val _item: SellerCancelReason
        _item = SellerCancelReason.CREATOR.createFromParcel(parcel)
        _cancelReasons.add(_item)
      }
      return RefundSellerOrdersPreviewData(_previews, _cancelReasons)
    }

    public override fun newArray(size: Int): Array<RefundSellerOrdersPreviewData?> =
        arrayOfNulls<RefundSellerOrdersPreviewData?>(size)

  }
}
