/*
 * Describes one line of an order, with its ids, SKU, status and after-sales type counts, and
 * flattens it to and from a Parcel. writeToParcel and OrderLineCreator.createFromParcel must keep
 * the same field sequence, because OrderInfo embeds these bytes inline in its own parcel.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderLine(
    @SerializedName("order_line_id")
    private val orderLineId: String? = null,
    @SerializedName("main_order_id")
    private val mainOrderId: String? = null,
    @SerializedName("sku_id")
    private val skuId: String? = null,
    @SerializedName("sku_name")
    private val skuName: String? = null,
    @SerializedName("main_status")
    private val mainStatus: Int? = null,
    @SerializedName("reverse_main_order_id")
    private val reverseMainOrderId: String? = null,
    @SerializedName("reverse_type_with_counts")
    private val reverseTypeWithCounts: List<ReverseTypeWithCount> = listOf(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * The fields are written in the sequence createFromParcel reads them. The nested
     * ReverseTypeWithCount items follow their count.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(orderLineId)
            writeString(mainOrderId)
            writeString(skuId)
            writeString(skuName)
            // Together with the next line, this writes the same layout as a null flag. Null writes
            // only 0, while 5 writes 1 and then 5. The reader takes 0 to mean null and otherwise
            // reads one more int.
            if (mainStatus != null) writeInt(1)
            writeInt(mainStatus ?: 0)
            writeString(reverseMainOrderId)
            writeInt(reverseTypeWithCounts.size)
            reverseTypeWithCounts.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Reads the values back in write order and builds an OrderLine from them. The nested items are
     * decoded by ReverseTypeWithCount.CREATOR from the same parcel.
     */
    class OrderLineCreator : Parcelable.Creator<OrderLine> {
        override fun createFromParcel(parcel: Parcel): OrderLine {
            val orderLineId = parcel.readString()
            val mainOrderId = parcel.readString()
            val skuId = parcel.readString()
            val skuName = parcel.readString()
            val mainStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val reverseMainOrderId = parcel.readString()
            val reverseTypeWithCountsSize = parcel.readInt()
            // The list is sized from the count that was just read. A count of 0 yields an empty
            // list and consumes no further bytes.
            val reverseTypeWithCounts = ArrayList<ReverseTypeWithCount>(reverseTypeWithCountsSize).apply {
                repeat(reverseTypeWithCountsSize) { add(ReverseTypeWithCount.CREATOR.createFromParcel(parcel)) }
            }
            return OrderLine(
                orderLineId = orderLineId,
                mainOrderId = mainOrderId,
                skuId = skuId,
                skuName = skuName,
                mainStatus = mainStatus,
                reverseMainOrderId = reverseMainOrderId,
                reverseTypeWithCounts = reverseTypeWithCounts,
            )
        }

        override fun newArray(size: Int): Array<OrderLine?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * The static CREATOR field lets the Android framework, and OrderInfo's own creator, decode
         * OrderLine values.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrderLine> = OrderLineCreator()
    }
}
