/*
 * Records two lists of print states, one for shipping labels and one for picking lists.
 * writeToParcel flattens each list into the Parcel as a count followed by each enum's name.
 * createFromParcel rebuilds each list by reading the count and then that many names, in the same
 * order.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import app.order.enums.PrintState
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrderPrintStatus(
    @SerializedName("shipping_label") private val shippingLabel: List<PrintState> = emptyList(),
    @SerializedName("picking_list") private val pickingList: List<PrintState> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many names to consume; for example, two
        // states write 2 and then two strings.
        parcel.writeInt(shippingLabel.size)
        shippingLabel.forEach { parcel.writeString(it.name) }
        parcel.writeInt(pickingList.size)
        pickingList.forEach { parcel.writeString(it.name) }
    }

    companion object CREATOR : Parcelable.Creator<OrderPrintStatus> {
        override fun createFromParcel(parcel: Parcel): OrderPrintStatus {
            val shippingLabelSize: Int = parcel.readInt()
            // The list is presized with the count just read, and valueOf throws if a stored name
            // matches no PrintState constant.
            val shippingLabel = ArrayList<PrintState>(shippingLabelSize)
            repeat(shippingLabelSize) {
                shippingLabel.add(PrintState.valueOf(parcel.readString()!!))
            }

            val pickingListSize: Int = parcel.readInt()
            val pickingList = ArrayList<PrintState>(pickingListSize)
            repeat(pickingListSize) {
                pickingList.add(PrintState.valueOf(parcel.readString()!!))
            }

            return OrderPrintStatus(shippingLabel, pickingList)
        }

        override fun newArray(size: Int): Array<OrderPrintStatus?> {
            return arrayOfNulls(size)
        }
    }
}
