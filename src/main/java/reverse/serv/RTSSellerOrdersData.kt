/*
 * Carries the failed orders of a seller batch operation and moves them through an Android Parcel.
 * writeToParcel emits a count followed by each OperationResult, and RTSSellerOrdersDataCreator
 * reads the count back and rebuilds that many elements in the same order. Gson fills the private
 * list from the fail_orders key, and the list defaults to empty.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 卖家批量订单操作的结果
 *
 * @param failOrders 失败的订单
 * */
data class RTSSellerOrdersData(
    @SerializedName("fail_orders")
    private val failOrders: List<OperationResult> = emptyList()
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RTSSellerOrdersData> = RTSSellerOrdersDataCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The size goes first so the creator knows how many elements to read; an empty list writes
    // only the 0.
    out.writeInt(this.failOrders.size)
    for(_item in this.failOrders) {
      _item.writeToParcel(out, flags)
    }
  }

  class RTSSellerOrdersDataCreator : Parcelable.Creator<RTSSellerOrdersData> {
    public override fun createFromParcel(parcel: Parcel): RTSSellerOrdersData {
      val _failOrders_size: Int
      _failOrders_size = parcel.readInt()
      val _failOrders: MutableList<OperationResult>
      _failOrders = ArrayList(_failOrders_size)
      // For a size of 0 the range 1..0 is empty, so no OperationResult is read.
      for(_i in 1.._failOrders_size) {
        val _item: OperationResult
        _item = OperationResult.CREATOR.createFromParcel(parcel)
        _failOrders.add(_item)
      }
      return RTSSellerOrdersData(_failOrders)
    }

    public override fun newArray(size: Int): Array<RTSSellerOrdersData?> = arrayOfNulls<RTSSellerOrdersData?>(size)

  }
}
