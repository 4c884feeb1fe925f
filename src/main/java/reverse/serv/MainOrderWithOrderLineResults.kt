/*
 * Pairs a main order id with a list of order line results, with Gson keys taken from the
 * SerializedName names and a parcel layout written by hand. The parcel holds the id, then a count,
 * then each line result written inline by its own writeToParcel, and CREATOR must read them back
 * in exactly that order.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MainOrderWithOrderLineResults(
    @SerializedName("main_order_id") private var mainOrderId: String = "",
    @SerializedName("order_line_results") private var orderLineResults: List<OrderLineResult> = emptyList(),
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainOrderId)
        // The count tells createFromParcel how many inline line results follow, because they carry
        // no length or end marker of their own.
        parcel.writeInt(orderLineResults.size)
        for (lineResult in orderLineResults) {
            lineResult.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainOrderWithOrderLineResults> {
        override fun createFromParcel(parcel: Parcel): MainOrderWithOrderLineResults {
            val mainOrderId = parcel.readString()!!
            val orderLineResultsSize = parcel.readInt()
            val orderLineResults = mutableListOf<OrderLineResult>()
            repeat(orderLineResultsSize) {
                orderLineResults.add(OrderLineResult.CREATOR.createFromParcel(parcel))
            }

            return MainOrderWithOrderLineResults(mainOrderId, orderLineResults)
        }

        override fun newArray(size: Int): Array<MainOrderWithOrderLineResults?> {
            return arrayOfNulls(size)
        }
    }
}
