/*
 * Returns the outcome of a batch seller refund: how many orders succeeded and which ones failed.
 * writeToParcel writes successCount, then the failure count and each OperationResult, and
 * RefundSellerOrdersDataCreator reads them back in that order.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 批量卖家退款操作订单的返回数据
 *
 * @param successCount 成功数量
 * @param failOrders 失败数据的列表
 * */
data class RefundSellerOrdersData(
    @SerializedName("success_count")
    private val successCount: Int = 0,
    @SerializedName("fail_orders")
    private val failOrders: List<OperationResult> = emptyList()
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RefundSellerOrdersData> = RefundSellerOrdersDataCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // successCount comes before the list, so the creator's first readInt is the number of
    // successes and its second is the list size.
    out.writeInt(this.successCount)
    out.writeInt(this.failOrders.size)
    for(_item in this.failOrders) {
      _item.writeToParcel(out, flags)
    }
  }

  class RefundSellerOrdersDataCreator : Parcelable.Creator<RefundSellerOrdersData> {
    public override fun createFromParcel(parcel: Parcel): RefundSellerOrdersData {
      val _successCount: Int
      _successCount = parcel.readInt()
      val _failOrders_size: Int
      _failOrders_size = parcel.readInt()
      val _failOrders: MutableList<OperationResult>
      _failOrders = ArrayList(_failOrders_size)
      // Each iteration consumes exactly one OperationResult through its CREATOR; with a size of 0
      // the loop does nothing and the list stays empty.
      for(_i in 1.._failOrders_size) {
        val _item: OperationResult
        _item = OperationResult.CREATOR.createFromParcel(parcel)
        _failOrders.add(_item)
      }
      return RefundSellerOrdersData(_successCount, _failOrders)
    }

    public override fun newArray(size: Int): Array<RefundSellerOrdersData?> =
        arrayOfNulls<RefundSellerOrdersData?>(size)

  }
}
