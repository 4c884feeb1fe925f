/*
 * Holds one order's display and after-sales data, with JSON keys mapped through Gson's
 * @SerializedName, and turns it into an Android Parcel and back. writeToParcel writes the fields
 * in one fixed sequence, and OrderInfoCreator.createFromParcel reads them back in exactly that
 * sequence, so any field added, removed or reordered must change in both places. Nullable scalars
 * and the nested reverse-entrance object are preceded by an int flag, 0 for null and 1 for
 * present, and lists are preceded by their size. Nested OrderLine, ReverseOrder and
 * ReverseEntranceForMainOrder values write their own bytes inline through their writeToParcel and
 * CREATOR.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.AfterSalesAction
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderInfo(
    @SerializedName("img")
    val img: String = "",
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("buy_num")
    val buyNum: Long = 0L,
    @SerializedName("order_status")
    private val orderStatus: Long = 0L,
    @SerializedName("order_status_desc")
    private val orderStatusDesc: String = "",
    @SerializedName("pay_amount_desc")
    val payAmountDesc: String = "",
    @SerializedName("fronted_url")
    private val frontedUrl: String = "",
    @SerializedName("backend_url")
    private val backendUrl: String = "",
    @SerializedName("seller_app_url")
    val sellerAppUrl: String? = null,
    @SerializedName("order_status_v2")
    private val orderStatusV2: Long? = null,
    @SerializedName("seller_order_status_desc")
    val sellerOrderStatusDesc: String? = null,
    @SerializedName("order_id")
    private val orderId: String? = null,
    @SerializedName("sku_name")
    private val skuName: String? = null,
    @SerializedName("order_lines")
    private val orderLines: List<OrderLine> = listOf(),
    @SerializedName("reverse_action_types")
    private val reverseActionTypes: List<AfterSalesAction> = listOf(),
    @SerializedName("logistic_pkg_ids")
    private val logisticPkgIds: List<String> = listOf(),
    @SerializedName("reverse_main_order_ids")
    private val reverseMainOrderIds: List<String> = listOf(),
    @SerializedName("main_order_display_status")
    private val mainOrderDisplayStatus: Int? = null,
    @SerializedName("main_order_display_sub_status")
    private val mainOrderDisplaySubStatus: Int? = null,
    @SerializedName("reverse_entrance_for_main_order")
    private val reverseEntranceForMainOrder: ReverseEntranceForMainOrder? = null,
    @SerializedName("reverse_orders")
    private val reverseOrders: List<ReverseOrder> = listOf(),
    @SerializedName("enable_modify_address")
    private val enableModifyAddress: Boolean? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    // The write sequence here is the wire layout that createFromParcel follows step by step.
    // Skipping or adding a single write shifts every later read and corrupts the rest of the
    // object.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(img)
            writeString(productName)
            writeLong(buyNum)
            writeLong(orderStatus)
            writeString(orderStatusDesc)
            writeString(payAmountDesc)
            writeString(frontedUrl)
            writeString(backendUrl)
            writeString(sellerAppUrl)
            // Parcel has no nullable long, so a flag int goes first. For example, null writes just
            // 0, while 42 writes 1 and then 42L.
            if (orderStatusV2 == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(orderStatusV2)
            }
            writeString(sellerOrderStatusDesc)
            writeString(orderId)
            writeString(skuName)
            // The size goes first so the reader knows how many OrderLine records follow. An empty
            // list writes only 0.
            writeInt(orderLines.size)
            orderLines.forEach { it.writeToParcel(parcel, flags) }
            writeInt(reverseActionTypes.size)
            // Each AfterSalesAction is stored by its enum name. On reading, valueOf turns the name
            // back into the constant, so renaming a constant breaks reading of parcels written
            // under the old name.
            reverseActionTypes.forEach { writeString(it.name) }
            // writeStringList writes its own length prefix, which createStringArrayList on the
            // read side consumes.
            writeStringList(logisticPkgIds)
            writeStringList(reverseMainOrderIds)
            if (mainOrderDisplayStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(mainOrderDisplayStatus)
            }
            if (mainOrderDisplaySubStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(mainOrderDisplaySubStatus)
            }
            // The flag lets the reader decide whether to call ReverseEntranceForMainOrder.CREATOR
            // at all, since a null object has no bytes of its own.
            if (reverseEntranceForMainOrder == null) {
                writeInt(0)
            } else {
                writeInt(1)
                reverseEntranceForMainOrder.writeToParcel(parcel, flags)
            }
            writeInt(reverseOrders.size)
            reverseOrders.forEach { it.writeToParcel(parcel, flags) }
            // The nullable Boolean takes up to two ints: null writes 0, true writes 1 then 1, and
            // false writes 1 then 0.
            if (enableModifyAddress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (enableModifyAddress) 1 else 0)
            }
        }
    }

    // Rebuilds an OrderInfo by reading the values in the same sequence writeToParcel wrote them,
    // then passes them to the constructor by name.
    class OrderInfoCreator : Parcelable.Creator<OrderInfo> {
        override fun createFromParcel(parcel: Parcel): OrderInfo {
            // The !! reads match the non-null String fields, whose defaults are empty strings
            // rather than null. A null in any of these slots throws a NullPointerException.
            val img = parcel.readString()!!
            val productName = parcel.readString()!!
            val buyNum = parcel.readLong()
            val orderStatus = parcel.readLong()
            val orderStatusDesc = parcel.readString()!!
            val payAmountDesc = parcel.readString()!!
            val frontedUrl = parcel.readString()!!
            val backendUrl = parcel.readString()!!
            val sellerAppUrl = parcel.readString()
            // The flag is read first: 0 gives null, and anything else means a long follows.
            val orderStatusV2 = if (parcel.readInt() == 0) null else parcel.readLong()
            val sellerOrderStatusDesc = parcel.readString()
            val orderId = parcel.readString()
            val skuName = parcel.readString()
            // Presizing the ArrayList with the count avoids regrowth. OrderLine.CREATOR takes its
            // bytes from the same parcel position in turn.
            val orderLinesSize = parcel.readInt()
            val orderLines = ArrayList<OrderLine>(orderLinesSize).apply {
                repeat(orderLinesSize) { add(OrderLine.CREATOR.createFromParcel(parcel)) }
            }
            val reverseActionTypesSize = parcel.readInt()
            val reverseActionTypes = ArrayList<AfterSalesAction>(reverseActionTypesSize).apply {
                // valueOf throws IllegalArgumentException when the stored name matches no constant
                // of AfterSalesAction.
                repeat(reverseActionTypesSize) { add(AfterSalesAction.valueOf(parcel.readString()!!)) }
            }
            val logisticPkgIds = parcel.createStringArrayList()!!
            val reverseMainOrderIds = parcel.createStringArrayList()!!
            val mainOrderDisplayStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val mainOrderDisplaySubStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val reverseEntranceForMainOrder =
                if (parcel.readInt() == 0) null else ReverseEntranceForMainOrder.CREATOR.createFromParcel(parcel)
            val reverseOrdersSize = parcel.readInt()
            val reverseOrders = ArrayList<ReverseOrder>(reverseOrdersSize).apply {
                repeat(reverseOrdersSize) { add(ReverseOrder.CREATOR.createFromParcel(parcel)) }
            }
            // The inner int is read as a boolean, so any nonzero value gives true. For example,
            // the ints 1 then 0 give false.
            val enableModifyAddress = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return OrderInfo(
                img = img,
                productName = productName,
                buyNum = buyNum,
                orderStatus = orderStatus,
                orderStatusDesc = orderStatusDesc,
                payAmountDesc = payAmountDesc,
                frontedUrl = frontedUrl,
                backendUrl = backendUrl,
                sellerAppUrl = sellerAppUrl,
                orderStatusV2 = orderStatusV2,
                sellerOrderStatusDesc = sellerOrderStatusDesc,
                orderId = orderId,
                skuName = skuName,
                orderLines = orderLines,
                reverseActionTypes = reverseActionTypes,
                logisticPkgIds = logisticPkgIds,
                reverseMainOrderIds = reverseMainOrderIds,
                mainOrderDisplayStatus = mainOrderDisplayStatus,
                mainOrderDisplaySubStatus = mainOrderDisplaySubStatus,
                reverseEntranceForMainOrder = reverseEntranceForMainOrder,
                reverseOrders = reverseOrders,
                enableModifyAddress = enableModifyAddress,
            )
        }

        /**
         * Gives the framework an array of the requested length with every slot null, for reading
         * arrays of OrderInfo.
         */
        override fun newArray(size: Int): Array<OrderInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderInfo> = OrderInfoCreator()
    }
}
