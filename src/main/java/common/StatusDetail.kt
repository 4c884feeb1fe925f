/*
 * Carries an order's status, its title, description, title-bar text, name and a list of status
 * items. Gson fills it from JSON through the serialized field names, and it can be passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so both sides must change
 * together.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.OrderStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StatusDetail constructor(
  @SerializedName("order_status")
  private var orderStatus: OrderStatus = OrderStatus.Status_AWAITING_PAYMENT,
  @SerializedName("order_status_title")
  private var orderStatusTitle: String = "",
  @SerializedName("order_status_description")
  private var orderStatusDescription: String? = null,
  @SerializedName("order_status_title_bar")
  private var orderStatusTitleBar: String? = null,
  @SerializedName("status_data_list")
  private var statusDataList: List<StatusDataItem> = listOf(),
  @SerializedName("order_status_name")
  private var orderStatusName: String? = null,
) : Parcelable,
  Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    out: Parcel,
    flags: Int,
  ) {
    // The enum is written by its constant name. On read, OrderStatus.valueOf throws
    // IllegalArgumentException if that name is not an OrderStatus constant.
    out.writeString(orderStatus.name)
    out.writeString(orderStatusTitle)
    out.writeString(orderStatusDescription)
    out.writeString(orderStatusTitleBar)
    // The count goes first so the reader knows how many items follow. For example, two items write
    // 2 and then each item's own data, which StatusDataItem.CREATOR reads back.
    out.writeInt(statusDataList.size)
    for (it in statusDataList) {
      it.writeToParcel(out, flags)
    }
    out.writeString(orderStatusName)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StatusDetail> =
      object : Parcelable.Creator<StatusDetail> {
        override fun createFromParcel(parcel: Parcel): StatusDetail {
          val readOrderStatus = parcel.readString()
          return StatusDetail(
            orderStatus = OrderStatus.valueOf(readOrderStatus!!),
            orderStatusTitle = parcel.readString()!!,
            orderStatusDescription = parcel.readString(),
            orderStatusTitleBar = parcel.readString(),
            statusDataList =
              parcel.readInt().let { count ->
                ArrayList<StatusDataItem>(count).apply {
                  repeat(count) {
                    add(StatusDataItem.CREATOR.createFromParcel(parcel))
                  }
                }
              },
            orderStatusName = parcel.readString(),
          )
        }

        override fun newArray(size: Int): Array<StatusDetail?> = arrayOfNulls(size)
      }
  }
}
