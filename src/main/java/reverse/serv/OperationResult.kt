/*
 * Pairs a main order id with a list of order line results, with Gson keys from SerializedName and
 * the same parcel layout as MainOrderWithOrderLineResults: the id, a count, then each line result
 * inline.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OperationResult(
    @SerializedName("main_order_id") private var mainOrderId: String = "",
    @SerializedName("order_line_results") private var orderLineResults: List<OrderLineResult> = emptyList(),
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainOrderId)
        parcel.writeInt(orderLineResults.size)
        for (lineResult in orderLineResults) {
            lineResult.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OperationResult> {
        override fun createFromParcel(parcel: Parcel): OperationResult {
            val mainOrderId = parcel.readString()!!
            val orderLineResultsSize = parcel.readInt()
            val orderLineResults = mutableListOf<OrderLineResult>()
            // Reads exactly the written count of line results, each taken from the parcel's
            // current position by OrderLineResult.CREATOR; an empty list writes 0 and yields an
            // empty mutable list.
            repeat(orderLineResultsSize) {
                orderLineResults.add(OrderLineResult.CREATOR.createFromParcel(parcel))
            }

            return OperationResult(mainOrderId, orderLineResults)
        }

        override fun newArray(size: Int): Array<OperationResult?> {
            return arrayOfNulls(size)
        }
    }

}
