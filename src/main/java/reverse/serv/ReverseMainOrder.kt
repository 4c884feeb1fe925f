/*
 * Represents one after-sale (reverse) order that Gson fills from snake_case JSON keys, and lets it
 * be passed between Android components as a Parcelable; it is also marked Serializable.
 * writeToParcel writes every constructor field in declaration order, and CREATOR.createFromParcel
 * reads them back in that same order straight into the positional constructor, so the two methods
 * must change together. Enums are sent as their name strings, and lists as a count followed by
 * each element. Nullable non-string values get an int flag first (0 means null, 1 means a value
 * follows). Nested types such as order lines, skus, cancel reasons, logistic info and history
 * items parcel themselves through their own writeToParcel and CREATOR.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

import app.order.model.AfterSaleStatus
import app.order.model.RefundFilterType

import reverse.data.ReturnActionHistoryItem
import reverse.data.Sku

import reversemodel.ReverseAction
import reversedisplay.ReverseDisplayMainType
import reversedisplay.ReverseDisplayStatus
import reversemodel.ReverseMainOrderDisplayStatus

/**
 * Properties are private and every one has a default. The parameter order here is exactly the
 * order createFromParcel passes arguments in, so adding, removing or reordering a field needs
 * matching edits in writeToParcel and createFromParcel.
 */
data class ReverseMainOrder(
    // 原单号
    @SerializedName("main_order_id")
    private val mainOrderId: String = "",
    @SerializedName("reverse_main_order_id")
    private val reverseMainOrderId: String?=null,
    @SerializedName("reverse_order_create_time")
    private val reverseOrderCreateTime: Long = 0L,
    @SerializedName("reverse_order_update_time")
    private val reverseOrderUpdateTime: Long = 0L,
    // 售后类型
    @SerializedName("reverse_type")
    private val reverseType: RefundFilterType = RefundFilterType.ALL,
    // "reverse_order_status" 售后状态
    @SerializedName("reverse_order_status")
    private val reverseOrderStatus: AfterSaleStatus = AfterSaleStatus.INIT,
    // reverse_display_main_type 售后主状态
    @SerializedName("reverse_display_main_type")
    private val reverseDisplayMainType: ReverseDisplayMainType = ReverseDisplayMainType.CANCEL_BY_BUYER,
    // reverse_display_status 售后子状态
    @SerializedName("reverse_display_status")
    private val reverseDisplayStatus: ReverseDisplayStatus = ReverseDisplayStatus.OTHER_STATUS,
    @SerializedName("region")
    private val region: String = "",
    @SerializedName("item_quantity")
    private val itemQuantity: Int = 0,
    // 退款单价
    @SerializedName("return_price")
    private val returnPrice: String? = null,
    @SerializedName("reverse_order_lines")
    private val reverseOrderLines: List<ReverseOrderLine> = emptyList(),
    // 售后原因
    @SerializedName("reverse_reason")
    private val reverseReason: String? = null,
    @SerializedName("remaining_time")
    private val remainingTime: Long? = null,
    @SerializedName("actions")
    private val actions: List<ReverseAction> = emptyList(),
    @SerializedName("skus")
    private val skus: List<Sku> = emptyList(),
    // 主订单总价
    @SerializedName("main_order_total_price")
    private val mainOrderTotalPrice: String? = null,
    // 买家留言
    @SerializedName("buyer_note")
    private val buyerNote: String? = null,
    // 主订单状态
    @SerializedName("main_order_status")
    private val mainOrderStatus: Int? = null,
    // 是否被标记过
    @SerializedName("tagged")
    private val tagged: Boolean? = null,
    @SerializedName("reverse_main_order_display_status")
    private val reverseMainOrderDisplayStatus: ReverseMainOrderDisplayStatus? = null,
    // 支付方式
    @SerializedName("pay_method")
    private val payMethod: String? = null,
    @SerializedName("return_apply_reject")
    private val returnApplyReject: List<SellerCancelReason> = emptyList(),
    @SerializedName("return_parcel_reject")
    private val returnParcelReject: List<SellerCancelReason> = emptyList(),
    // 物流信息
    @SerializedName("logistic_info")
    private val logisticInfo: trade.data.LogisticInfo? = null,
    // 售后主状态-描述
    @SerializedName("reverse_main_order_description")
    private val reverseMainOrderDescription: String? = null,
    // 售后-原因和证明
    @SerializedName("reason_and_prove")
    private val reasonAndProve: ReturnActionHistoryItem? = null,
    @SerializedName("history")
    private val history: List<ReturnActionHistoryItem> = emptyList(),
    // 退货详情
    @SerializedName("return_detail")
    private val returnDetail: ReturnActionHistoryItem? = null,
    @SerializedName("tracking_logistic")
    private val trackingLogistic: String? = null,
    @SerializedName("tracking_number")
    private val trackingNumber: String? = null,
    // 发起申诉时间
    @SerializedName("buyer_dispute_time")
    private val buyerDisputeTime : Long ?= null,
    @SerializedName("seller_reject_reason")
    private val sellerRejectReason: String?=null,
    // 买家昵称
    @SerializedName("buyer_nick_name")
    private val buyerNickName: String?=null
):Parcelable ,Serializable{

    // Returns 0, so this object declares no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // mainOrderId is written without a null flag and read back with !!, so it must stay
        // non-null; region works the same way.
        parcel.writeString(mainOrderId)
        // writeString accepts null and readString returns it, so nullable strings need no presence
        // flag.
        parcel.writeString(reverseMainOrderId)
        parcel.writeLong(reverseOrderCreateTime)
        parcel.writeLong(reverseOrderUpdateTime)
        // Enums travel by name, and the reader rebuilds them with valueOf, which throws
        // IllegalArgumentException if the receiving enum has no constant with that name.
        parcel.writeString(reverseType.name)
        parcel.writeString(reverseOrderStatus.name)
        parcel.writeString(reverseDisplayMainType.name)
        parcel.writeString(reverseDisplayStatus.name)
        parcel.writeString(region)
        parcel.writeInt(itemQuantity)
        parcel.writeString(returnPrice)
        // The count comes first so the reader knows how many elements to rebuild. For example, two
        // lines are written as the int 2 followed by two line payloads.
        parcel.writeInt(reverseOrderLines.size)
        reverseOrderLines.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(reverseReason)
        // A nullable Long cannot be written directly, so a flag comes first. For example, null
        // writes just 0, and 3600 writes 1 and then the long 3600.
        if (remainingTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(remainingTime)
        }
        parcel.writeInt(actions.size)
        // Actions are stored only by enum name and rebuilt with ReverseAction.valueOf.
        actions.forEach {
            parcel.writeString(it.name)
        }
        parcel.writeInt(skus.size)
        skus.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(mainOrderTotalPrice)
        parcel.writeString(buyerNote)
        if (mainOrderStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mainOrderStatus)
        }

        // A Boolean is written as an int. For example, false writes 1 then 0, true writes 1 then
        // 1, and null writes just 0.
        if (tagged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (tagged) 1 else 0)
        }

        // This nullable enum combines a presence flag with the name string, because a null name
        // could not go through valueOf.
        if (reverseMainOrderDisplayStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(reverseMainOrderDisplayStatus.name)
        }

        parcel.writeString(payMethod)

        // Both reject lists hold SellerCancelReason and look the same in the parcel, so only their
        // order tells them apart on reading: apply rejects first, parcel rejects second.
        parcel.writeInt(returnApplyReject.size)
        returnApplyReject.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(returnParcelReject.size)
        returnParcelReject.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The logisticInfo payload is written only when the flag is 1, and the reader skips it
        // when it sees 0.
        if (logisticInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            logisticInfo.writeToParcel(parcel, flags)
        }

        parcel.writeString(reverseMainOrderDescription)

        if (reasonAndProve == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reasonAndProve.writeToParcel(parcel, flags)
        }

        // History is written like the other lists: its size, then each item's own payload.
        parcel.writeInt(history.size)
        history.forEach {
            it.writeToParcel(parcel, flags)
        }

        if (returnDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            returnDetail.writeToParcel(parcel, flags)
        }

        parcel.writeString(trackingLogistic)

        parcel.writeString(trackingNumber)

        // The dispute time is handled like remainingTime: a 0 flag for null, or 1 followed by the
        // long value.
        if (buyerDisputeTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(buyerDisputeTime)
        }
        parcel.writeString(sellerRejectReason)

        // This is the last value. The reader must finish with the matching readString, or any data
        // appended after it would be misread.
        parcel.writeString(buyerNickName)
    }

    // Naming the companion object CREATOR exposes it as the static CREATOR field that Android
    // looks up when it unparcels this class.
    companion object CREATOR : Parcelable.Creator<ReverseMainOrder> {
        override fun createFromParcel(parcel: Parcel): ReverseMainOrder {
            // Kotlin evaluates arguments left to right, so each read takes the next value in the
            // order writeToParcel wrote it. The !! calls throw NullPointerException if a string
            // that must be non-null was read as null.
            return ReverseMainOrder(parcel.readString()!!, parcel.readString(),
                parcel.readLong(),parcel.readLong(), RefundFilterType.valueOf(parcel.readString()!!),
                AfterSaleStatus.valueOf(parcel.readString()!!),
                ReverseDisplayMainType.valueOf(parcel.readString()!!),
                ReverseDisplayStatus.valueOf(parcel.readString()!!),
                parcel.readString()!!, parcel.readInt(), parcel.readString(),
                MutableList(parcel.readInt()){
                    // MutableList(n) runs this lambda n times in index order, and each run reads
                    // one complete line from the parcel.
                    ReverseOrderLine.CREATOR.createFromParcel(parcel)
                }, parcel.readString(),
                if (parcel.readInt() == 0) {
                    // A 0 flag means remainingTime was null and no long follows.
                    null
                } else {
                    parcel.readLong()
                },
                MutableList(parcel.readInt()){
                    // Each action name is turned back into its enum constant in the order it was
                    // written.
                    ReverseAction.valueOf(parcel.readString()!!)
                },
                MutableList(parcel.readInt()){
                    Sku.CREATOR.createFromParcel(parcel)
                }, parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Turns the stored 1 or 0 back into true or false.
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ReverseMainOrderDisplayStatus.valueOf(parcel.readString()!!)
                },
                parcel.readString(),
                MutableList(parcel.readInt()){
                    // The first SellerCancelReason list becomes returnApplyReject.
                    SellerCancelReason.CREATOR.createFromParcel(parcel)
                },
                MutableList(parcel.readInt()){
                    // The second SellerCancelReason list becomes returnParcelReject.
                    SellerCancelReason.CREATOR.createFromParcel(parcel)
                }, if (parcel.readInt() == 0) {
                    null
                } else {
                    trade.data.LogisticInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(), if (parcel.readInt() == 0) {
                    null
                } else {
                    // The reason-and-proof item is read only when its flag is nonzero.
                    ReturnActionHistoryItem.CREATOR.createFromParcel(parcel)
                },
                MutableList(parcel.readInt()){
                    ReturnActionHistoryItem.CREATOR.createFromParcel(parcel)
                },if (parcel.readInt() == 0) {
                    null
                } else {
                    // The return detail has its own flag, separate from the history list read just
                    // before it.
                    ReturnActionHistoryItem.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),parcel.readString(),if (parcel.readInt() == 0) {
                    null
                } else {
                    // This reads buyerDisputeTime after trackingLogistic and trackingNumber. The
                    // final two readString calls fill sellerRejectReason and buyerNickName.
                    parcel.readLong()
                },parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<ReverseMainOrder?> {
            // Returns an array of the requested size with every slot set to null, as the Creator
            // contract requires.
            return arrayOfNulls(size)
        }
    }
}
