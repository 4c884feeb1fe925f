/*
 * Uses the same count-then-items Parcel layout as the order index list, here for OrderLine items.
 * Each element is written with its own writeToParcel and read back through OrderLine.CREATOR, so
 * this class relies on those two staying in step.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListSellerOrderLinesData (
    @SerializedName("order_lines")
    private var orderLines: List<OrderLine> = emptyList(),
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderLines.size)
        for (item in orderLines) {
            item.writeToParcel(parcel, flags)
        }
    }

    class ListSellerOrderLinesDataCreator : Parcelable.Creator<ListSellerOrderLinesData> {
        override fun createFromParcel(parcel: Parcel): ListSellerOrderLinesData {
            // Reads the count that was written first; for a size of 3 the loop calls
            // OrderLine.CREATOR three times, and each call consumes one line's fields from the
            // parcel.
            val size = parcel.readInt()
            val orderLines = mutableListOf<OrderLine>()
            repeat(size) {
                orderLines.add(OrderLine.CREATOR.createFromParcel(parcel))
            }
            return ListSellerOrderLinesData(
                orderLines = orderLines,
            )
        }

        override fun newArray(size: Int): Array<ListSellerOrderLinesData?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ListSellerOrderLinesData> = ListSellerOrderLinesDataCreator()
    }
}
