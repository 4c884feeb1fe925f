/*
 * Holds one order id and its line ids for a refund, and round-trips them through a Parcel by
 * writing the id and then the string list, reading them back in that same order.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 退款订单信息
 *
 * @param mainOrderId 订单id
 * @param orderLineIds 子订单id
 * */
data class RefundItem(
    @SerializedName("main_order_id")
    private val mainOrderId: String = "",
    @SerializedName("order_line_ids")
    private val orderLineIds: List<String> = emptyList()
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RefundItem> = RefundItemCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(this.mainOrderId)
    out.writeStringList(this.orderLineIds)
  }

  class RefundItemCreator : Parcelable.Creator<RefundItem> {
    public override fun createFromParcel(parcel: Parcel): RefundItem {
      val _mainOrderId: String
      // The non-null assertion throws if the slot holds a null string; writeToParcel writes the
      // non-null mainOrderId property here, so that only happens if the parcel is read out of
      // step.
      _mainOrderId = parcel.readString()!!
      val _orderLineIds: MutableList<String>
      _orderLineIds = parcel.createStringArrayList()!!
      return RefundItem(_mainOrderId, _orderLineIds)
    }

    public override fun newArray(size: Int): Array<RefundItem?> = arrayOfNulls<RefundItem?>(size)

  }
}
