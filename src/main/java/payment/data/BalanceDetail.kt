/*
 * Holds one balance record whose fields Gson maps from JSON and which can be sent through an
 * Android Parcel or Java serialization. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, and both enums are stored by name.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import types.BalanceMotive
import types.PaymentStatus
import com.google.gson.annotations.SerializedName

data class BalanceDetail (
    @SerializedName("order_id") private val orderId: String,
    @SerializedName("trade_type") private val tradeType: BalanceMotive,
    @SerializedName("order_time") private val orderTime: String,
    @SerializedName("order_amount") private val orderAmount: Amount,
    @SerializedName("status") private val status: PaymentStatus,
    @SerializedName("biz_order_id") private val bizOrderId: String?,
): Parcelable, Serializable {
   override fun describeContents() = 0

   override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
      writeString(orderId)
      // Storing the enum's name lets valueOf rebuild it on read; a name BalanceMotive does not
      // define makes valueOf throw.
      writeString(tradeType.name)
      writeString(orderTime)
      orderAmount.writeToParcel(parcel, flags)
      writeString(status.name)
      writeString(bizOrderId)
   }

   companion object CREATOR: Parcelable.Creator<BalanceDetail> {
      /**
       * Reads fields in writeToParcel's order; the `!!` reads throw if a null string turns up, and
       * only bizOrderId may come back null.
       */
      override fun createFromParcel(parcel: Parcel) = BalanceDetail(
         orderId = parcel.readString()!!,
         tradeType = BalanceMotive.valueOf(parcel.readString()!!),
         orderTime = parcel.readString()!!,
         orderAmount = Amount.CREATOR.createFromParcel(parcel),
         status = PaymentStatus.valueOf(parcel.readString()!!),
         bizOrderId = parcel.readString(),
      )

      override fun newArray(size: Int) = arrayOfNulls<BalanceDetail>(size)
   }
}
