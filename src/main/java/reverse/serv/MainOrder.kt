/*
 * Holds one order, read from JSON through the Gson `SerializedName` keys on each field, and lets
 * it travel between Android components as a `Parcel` or through Java serialization.
 * `writeToParcel` flattens the fields in declaration order. `MainOrderCreator.createFromParcel`
 * reads them back in that same order and passes them by position to the constructor. The static
 * `CREATOR` is the entry point Android's parcel machinery uses to rebuild instances. In the
 * parcel, each nullable non-string value is preceded by a 0/1 presence int, each list by its size,
 * and each enum is carried as its constant name. Adding, removing or reordering a field means
 * changing the constructor, the writer and the reader together, or every later value is read from
 * the wrong position.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import app.order.enums.FullFillStatus
import app.order.enums.PickLabelState
import app.order.enums.SellerActionType
import java.io.Serializable
import logistics.DeliveryOption
import logistics.PickUpType
import com.google.gson.annotations.SerializedName
import order.MainOrderDisplayStatus
import order.MainOrderDisplaySubStatus
import orderstatus.ReverseProgress
import trade.data.Buyer
import trade.data.LogisticInfo
import trade.data.Payment
import trade.data.Price
import trade.data.ShipmentProvider
import trade.data.Sku

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. A reflective
 * reader such as Gson that uses it keeps these defaults for keys absent from the JSON, so non-null
 * lists stay empty rather than null. The data class equality, `hashCode` and `copy` cover every
 * constructor property, nested objects and lists included. Java serialization of an instance
 * succeeds only if the nested values it references are themselves serializable.
 */
data class MainOrder(

	@field:SerializedName("main_order_id")
	val mainOrderId: String = "",

	@field:SerializedName("combo_id")
	val comboId: String = "",

	@field:SerializedName("main_order_create_time")
	val mainOrderCreateTime: Long = 0L,

	@field:SerializedName("main_order_update_time")
	val mainOrderUpdateTime: Long = 0L,

	@field:SerializedName("main_order_type")
	val mainOrderType: Int = 0,

	@field:SerializedName("delivery_option")
	val deliveryOption: DeliveryOption = DeliveryOption.STANDARD,

	@field:SerializedName("payment_type")
	val paymentType: Int = 0,

	@field:SerializedName("quantity")
	val quantity: Int = 0,

	@field:SerializedName("main_order_status")
	val mainOrderStatus: Int = 0,

	@field:SerializedName("price_detail")
	val priceDetail: Price? = null,

	@field:SerializedName("region")
	val region: String? = null,

	@field:SerializedName("available_actions")
	val availableActions: List<SellerActionType> = emptyList(),

	@field:SerializedName("order_lines")
	val orderLines: List<OrderLine> = emptyList(),

	@field:SerializedName("buyer_info")
	val buyerInfo: Buyer? = null,

	@field:SerializedName("close_time")
	val closeTime: Long? = null,

	@field:SerializedName("pending_start_time")
	val pendingStartTime: Long? = null,

	@field:SerializedName("ship_on_time_sla")
	val shipOnTimeSla: Long? = null,

	@field:SerializedName("delivery_update_time")
	val deliveryUpdateTime: Long? = null,

	@field:SerializedName("buyer_note")
	val buyerNote: String? = null,

	@field:SerializedName("trans_histories")
	val transHistories: List<MainOrderTransHistory> = emptyList(),

	@field:SerializedName("payment_info")
	val paymentInfo: Payment? = null,

	@field:SerializedName("multi_status")
	val multiStatus: Int? = null,

	@field:SerializedName("update_logistic_limit_time")
	val updateLogisticLimitTime: Long? = null,

	@field:SerializedName("contact_buyer_link")
	val contactBuyerLink: String? = null,

	@field:SerializedName("pick_up_status")
	val pickUpStatus: Int? = null,

	@field:SerializedName("tracking_logistic")
	val trackingLogistic: String? = null,

	@field:SerializedName("tracking_number")
	val trackingNumber: String? = null,

	@field:SerializedName("print_label")
	val printLabel: PickLabelState? = null,

	@field:SerializedName("sku_product_reviews")
	val skuProductReviews: List<SkuProductReview> = emptyList(),

	@field:SerializedName("skus")
	val skus: List<Sku> = emptyList(),

	@field:SerializedName("close_time_left")
	val closeTimeLeft: Long? = null,

	@field:SerializedName("ship_on_time_left")
	val shipOnTimeLeft: Long? = null,

	@field:SerializedName("cancel_reasons")
	val cancelReasons: List<SellerCancelReason> = emptyList(),

	@field:SerializedName("main_order_payment_time")
	val mainOrderPaymentTime: Long? = null,

	@field:SerializedName("main_order_status_description")
	val mainOrderStatusDescription: String? = null,

	@field:SerializedName("logistic_info")
	val logisticInfo: LogisticInfo? = null,

	@field:SerializedName("main_order_display_status")
	val mainOrderDisplayStatus: MainOrderDisplayStatus? = null,

	@field:SerializedName("main_order_display_sub_status")
	val mainOrderDisplaySubStatus: MainOrderDisplaySubStatus? = null,

	@field:SerializedName("tagged")
	val tagged: Boolean? = null,

	@field:SerializedName("reverse_info")
	val reverseInfo: ReverseOrderInfo? = null,

	@field:SerializedName("fulfillment_status")
	val fulfillmentStatus: FullFillStatus? = null,

	@field:SerializedName("pay_method")
	val payMethod: String? = null,

	@field:SerializedName("cancel_time")
	val cancelTime: Long? = null,

	@field:SerializedName("reverse_progress")
	val reverseProgress: ReverseProgress? = null,

	@field:SerializedName("to_respond_sla")
	val toRespondSla: Int? = null,

	@field:SerializedName("rc_processing")
	val rcProcessing: Boolean? = null,

	@field:SerializedName("provider")
	val provider: ShipmentProvider? = null,

	@field:SerializedName("cancel_reject_reasons")
	val cancelRejectReasons: List<SellerCancelReason> = emptyList(),

	@field:SerializedName("delivery_option_desc")
	val deliveryOptionDesc: String? = null,

	@field:SerializedName("pick_up_start")
	val pickUpStart: String? = null,

	@field:SerializedName("pick_up_end")
	val pickUpEnd: String? = null,

	@field:SerializedName("pick_up_type")
	val pickUpType: PickUpType? = null,

) : Parcelable, Serializable {

	// Returns 0 because the flattened form carries no file descriptors.
	override fun describeContents() = 0

	// The sequence of writes here is the wire format, and `createFromParcel` must read it in
	// exactly this order. `flags` is passed unchanged to each nested `writeToParcel`.
	override fun writeToParcel(out: Parcel, flags: Int) {
		// Both ids are non-null properties, so a string is written for each. The reader relies on
		// that through `!!`.
		out.writeString(this.mainOrderId)
        out.writeString(this.comboId)
        out.writeLong(this.mainOrderCreateTime)
        out.writeLong(this.mainOrderUpdateTime)
        out.writeInt(this.mainOrderType)
        // The enum goes out as its constant name, and the reader restores it with `valueOf`. A
        // name the reading side does not know makes `valueOf` throw `IllegalArgumentException`.
        out.writeString(this.deliveryOption.name)
        out.writeInt(this.paymentType)
        out.writeInt(this.quantity)
        out.writeInt(this.mainOrderStatus)

        // Presence-flag pattern used for each nullable non-string field below: write 0 and nothing
        // else for null, or write 1 followed by the payload. For example, a null `priceDetail`
        // puts a single int 0 in the parcel, and the reader then skips `Price.CREATOR` entirely.
        if (this.priceDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1) // Flag not null
            // `Price` flattens itself here. Its own write and read must consume the same amount of
            // data, or every field after this one shifts.
            this.priceDetail.writeToParcel(out, flags)
        }

        // `writeString` accepts null and `readString` returns it, so nullable strings like
        // `region` need no presence flag.
        out.writeString(this.region)

        // Lists are written as a count followed by that many elements. An empty list writes only
        // 0, and the reader builds an empty `ArrayList`.
        out.writeInt(this.availableActions.size)
        for (obj in this.availableActions) {
            out.writeString(obj.name)
        }

        // Each `OrderLine` writes its own fields. The reader rebuilds them through
        // `OrderLine.CREATOR`, which must read the same shape.
        out.writeInt(this.orderLines.size)
        for (orderLine in this.orderLines) {
            orderLine.writeToParcel(out, flags)
        }

        if (this.buyerInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.buyerInfo.writeToParcel(out, flags)
        }

        // `writeLong` has no null encoding, so nullable `Long` fields carry the presence flag. For
        // example, `closeTime` = 5 is written as int 1 then long 5, while null is written as int 0
        // alone.
        if (this.closeTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.closeTime)
        }

        if (this.pendingStartTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.pendingStartTime)
        }

        if (this.shipOnTimeSla == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.shipOnTimeSla)
        }

        if (this.deliveryUpdateTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.deliveryUpdateTime)
        }

        // `buyerNote` may be null and is written directly, like `region`.
        out.writeString(this.buyerNote)

        // Each history entry flattens itself after the count; `MainOrderTransHistory.CREATOR`
        // reads it back.
        out.writeInt(this.transHistories.size)
        for (history in this.transHistories) {
            history.writeToParcel(out, flags)
        }

        // `paymentInfo` follows the same flag-then-object scheme as `priceDetail` and `buyerInfo`.
        if (this.paymentInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.paymentInfo.writeToParcel(out, flags)
        }

        // Nullable `Int` fields such as `multiStatus` use the flag too, followed by a plain
        // `writeInt`.
        if (this.multiStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.multiStatus)
        }

        if (this.updateLogisticLimitTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.updateLogisticLimitTime)
        }

        out.writeString(this.contactBuyerLink)

        if (this.pickUpStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.pickUpStatus)
        }

        // The property `trackingLogistic` is read back into a local called `trackLogistic`. Its
        // position in the parcel, not its name, is what matters.
        out.writeString(this.trackingLogistic)
        out.writeString(this.trackingNumber)

        // A nullable enum writes its presence flag and then its constant name, so `printLabel`
        // never reaches `writeString` as null.
        if (this.printLabel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.printLabel.name)
        }

        // Review entries follow their count; `SkuProductReview.CREATOR` restores them.
        out.writeInt(this.skuProductReviews.size)

        for (skuProductReview in this.skuProductReviews) {
            skuProductReview.writeToParcel(out, flags)
        }

        // `skus` uses the same count-then-elements layout, read back through `Sku.CREATOR`.
        out.writeInt(this.skus.size)
        for (sku in this.skus) {
            sku.writeToParcel(out, flags)
        }

        // `closeTimeLeft` and `shipOnTimeLeft` are flagged longs, encoded like `closeTime`.
        if (this.closeTimeLeft == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.closeTimeLeft)
        }

        if (this.shipOnTimeLeft == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.shipOnTimeLeft)
        }

        // Each cancel reason flattens itself after the count.
        out.writeInt(this.cancelReasons.size)
        for (cancelReason in this.cancelReasons) {
            cancelReason.writeToParcel(out, flags)
        }

        if (this.mainOrderPaymentTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.mainOrderPaymentTime)
        }

        // `mainOrderStatusDescription` may be null and is written directly.
        out.writeString(this.mainOrderStatusDescription)

        if (this.logisticInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.logisticInfo.writeToParcel(out, flags)
        }

        // Both display status enums are written as a flag plus a name, so a null status sends no
        // name string at all.
        if (this.mainOrderDisplayStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1) // Flags not null
            out.writeString(this.mainOrderDisplayStatus.name)
        }

        if (this.mainOrderDisplaySubStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1) // Flags not null
            out.writeString(this.mainOrderDisplaySubStatus.name)
        }

        // A nullable `Boolean` takes up to two ints, giving three distinct states. 0 means null; 1
        // then 1 means true; 1 then 0 means false.
        if (this.tagged == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1) // Flags not null
            out.writeInt(if (this.tagged) 1 else 0)
        }

        // `reverseInfo` flattens itself after its flag; `ReverseOrderInfo.CREATOR` reads it back.
        if (this.reverseInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.reverseInfo.writeToParcel(out, flags)
        }

        if (this.fulfillmentStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1) // Flags not null
            out.writeString(this.fulfillmentStatus.name)
        }

        // `payMethod` may be null and is written directly.
        out.writeString(this.payMethod)

        if (this.cancelTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.cancelTime)
        }

        // `reverseProgress` is sent as a flag plus its enum name.
        if (this.reverseProgress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.reverseProgress.name)
        }

        // `toRespondSla` is an `Int` rather than a `Long`, so its payload is read back with
        // `readInt`.
        if (this.toRespondSla == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.toRespondSla)
        }

        // `rcProcessing` uses the same three-state encoding as `tagged`.
        if (this.rcProcessing == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.rcProcessing) 1 else 0)
        }

        // `provider` flattens itself after the flag; `ShipmentProvider.CREATOR` restores it.
        if (this.provider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1) // Flags not null
            this.provider.writeToParcel(out, flags)
        }

        // This list uses the same `SellerCancelReason` element format as `cancelReasons` and is
        // read with the same creator.
        out.writeInt(this.cancelRejectReasons.size)
        for (cancelRejectReason in this.cancelRejectReasons) {
            cancelRejectReason.writeToParcel(out, flags)
        }

        // These three strings may be null and go out unflagged in this order. Because they share a
        // type, swapping two of them in the writer or the reader would not be caught when
        // compiling.
        out.writeString(this.deliveryOptionDesc)
        out.writeString(this.pickUpStart)
        out.writeString(this.pickUpEnd)

        // `pickUpType` is the last value written. The reader stops after it, so a new field
        // appended here must also be read last.
        if (this.pickUpType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(this.pickUpType.name)
        }
	}

	// Rebuilds a `MainOrder` by consuming values in exactly the order `writeToParcel` produced
	// them. The parcel has no field markers, so one misread value corrupts everything after it.
	class MainOrderCreator : Parcelable.Creator<MainOrder> {
		override fun createFromParcel(parcel: Parcel): MainOrder {
			// The `!!` throws `NullPointerException` if a null string sits here. The writer only
			// puts the non-null id properties in this position.
			val mainOrderId = parcel.readString()!!
            val comboId = parcel.readString()!!
            val mainOrderCreateTime = parcel.readLong()
            val mainOrderUpdateTime = parcel.readLong()
            val mainOrderType = parcel.readInt()
            // `valueOf` turns the written constant name back into the enum and throws
            // `IllegalArgumentException` for an unknown name.
            val deliveryOption = DeliveryOption.valueOf(parcel.readString()!!)
            val paymentType = parcel.readInt()
            val quantity = parcel.readInt()
            val mainOrderStatus = parcel.readInt()

            // Any non-zero flag counts as present, although the writer only ever emits 0 or 1.
            val priceDetailExists = parcel.readInt()
            val priceDetail = if (priceDetailExists == 0) null else Price.CREATOR.createFromParcel(parcel)

            val region = parcel.readString()

            val availableActionLength = parcel.readInt()
            // The list is sized up front from the written count. A negative count makes the
            // `ArrayList` constructor throw `IllegalArgumentException`.
            val availableActions = ArrayList<SellerActionType>(availableActionLength)
            for (i in 0 until availableActionLength) {
                val value = SellerActionType.valueOf(parcel.readString()!!)
                availableActions.add(value)
            }

            val orderLinesLength = parcel.readInt()
            val orderLines = ArrayList<OrderLine>(orderLinesLength)
            for (i in 0 until orderLinesLength) {
                val value = OrderLine.CREATOR.createFromParcel(parcel)
                orderLines.add(value)
            }

            // `buyerInfo` is restored only when its flag is non-zero, in which case
            // `Buyer.CREATOR` consumes its payload.
            val buyerInfoExists = parcel.readInt()
            val buyerInfo = if (buyerInfoExists == 0) null else Buyer.CREATOR.createFromParcel(parcel)

            // For a flagged long, the long is read only after a non-zero flag. Reading it
            // unconditionally would swallow the next field's flag.
            val closeTimeExist = parcel.readInt()
            val closeTime = if (closeTimeExist == 0) null else parcel.readLong()

            val pendingStartTimeExists = parcel.readInt()
            val pendingStartTime = if (pendingStartTimeExists == 0) null else parcel.readLong()

            val shipOnTimeSlaExists = parcel.readInt()
            val shipOnTimeSla = if (shipOnTimeSlaExists == 0) null else parcel.readLong()

            val deliveryUpdateTimeExists = parcel.readInt()
            val deliveryUpdateTime = if (deliveryUpdateTimeExists == 0) null else parcel.readLong()

            // `readString` returns null when null was written, so nullable strings map back
            // directly.
            val buyerNote = parcel.readString()

            val transHistoriesLength = parcel.readInt()
            val transHistories = ArrayList<MainOrderTransHistory>(transHistoriesLength)
            for (i in 0 until transHistoriesLength) {
                val value = MainOrderTransHistory.CREATOR.createFromParcel(parcel)
                transHistories.add(value)
            }

            val paymentInfoExists = parcel.readInt()
            val paymentInfo = if (paymentInfoExists == 0) null else Payment.CREATOR.createFromParcel(parcel)

            // `multiStatus` and `pickUpStatus` read an `Int` payload, matching their `writeInt`
            // calls.
            val multiStatusExists = parcel.readInt()
            val multiStatus = if (multiStatusExists == 0) null else parcel.readInt()

            val updateLogisticLimitTimeExists = parcel.readInt()
            val updateLogisticLimitTime = if (updateLogisticLimitTimeExists == 0) null else parcel.readLong()

            val contactBuyerLink = parcel.readString()

            val pickUpStatusExists = parcel.readInt()
            val pickUpStatus = if (pickUpStatusExists == 0) null else parcel.readInt()

            val trackLogistic = parcel.readString()
            val trackingNumber = parcel.readString()

            val printLabelExists = parcel.readInt()
            // `printLabel` is looked up by name only when present. The `!!` relies on the writer
            // never sending a null name after flag 1.
            val printLabel = if (printLabelExists == 0) null else PickLabelState.valueOf(parcel.readString()!!)

            val skuProductReviewsLength = parcel.readInt()
            val skuProductReviews = ArrayList<SkuProductReview>(skuProductReviewsLength)
            for (i in 0 until skuProductReviewsLength) {
                val value = SkuProductReview.CREATOR.createFromParcel(parcel)
                skuProductReviews.add(value)
            }

            val skusLength = parcel.readInt()
            val skus = ArrayList<Sku>(skusLength)
            for (i in 0 until skusLength) {
                val value = Sku.CREATOR.createFromParcel(parcel)
                skus.add(value)
            }

            // These two flagged longs are read in the same order they were written.
            val closeTimeLeftExists = parcel.readInt()
            val closeTimeLeft = if (closeTimeLeftExists == 0) null else parcel.readLong()

            val shipOnTimeLeftExists = parcel.readInt()
            val shipOnTimeLeft = if (shipOnTimeLeftExists == 0) null else parcel.readLong()

            // Cancel reasons are read before the payment time, matching the writer.
            val cancelReasonsLength = parcel.readInt()
            val cancelReasons = ArrayList<SellerCancelReason>(cancelReasonsLength)
            for (i in 0 until cancelReasonsLength) {
                val value = SellerCancelReason.CREATOR.createFromParcel(parcel)
                cancelReasons.add(value)
            }

            val mainOrderPaymentTimeExists = parcel.readInt()
            val mainOrderPaymentTime = if (mainOrderPaymentTimeExists == 0) null else parcel.readLong()

            val mainOrderStatusDescription = parcel.readString()

            val logisticInfoExists = parcel.readInt()
            val logisticInfo = if (logisticInfoExists == 0) null else LogisticInfo.CREATOR.createFromParcel(parcel)

            // Each display status is read as an optional flag plus a name, in the same order as
            // written.
            val mainOrderDisplayStatusExists = parcel.readInt()
            val mainOrderDisplayStatus = if (mainOrderDisplayStatusExists == 0) null else MainOrderDisplayStatus.valueOf(parcel.readString()!!)

            val mainOrderDisplaySubStatusExists = parcel.readInt()
            val mainOrderDisplaySubStatus = if (mainOrderDisplaySubStatusExists == 0) null else MainOrderDisplaySubStatus.valueOf(parcel.readString()!!)

            val taggedExists = parcel.readInt()
            // The payload int becomes true when non-zero, so the three-state encoding round-trips:
            // flag 0 gives null, and 1 then 0 gives false.
            val tagged = if (taggedExists == 0) null else parcel.readInt() != 0

            val reverseInfoExists = parcel.readInt()
            val reverseInfo = if (reverseInfoExists == 0) null else ReverseOrderInfo.CREATOR.createFromParcel(parcel)

            // `fulfillmentStatus` and `reverseProgress` below are both optional enum names read
            // with `valueOf`.
            val fulfillmentStatusExists = parcel.readInt()
            val fulfillmentStatus = if (fulfillmentStatusExists == 0) null else FullFillStatus.valueOf(parcel.readString()!!)

            val payMethod = parcel.readString()

            val cancelTimeExists = parcel.readInt()
            val cancelTime = if (cancelTimeExists == 0) null else parcel.readLong()

            val reverseProgressExists = parcel.readInt()
            val reverseProgress = if (reverseProgressExists == 0) null else ReverseProgress.valueOf(parcel.readString()!!)

            // `toRespondSla` is read back as an `Int`, matching its `writeInt`.
            val toRespondSlaExists = parcel.readInt()
            val toRespondSla = if (toRespondSlaExists == 0) null else parcel.readInt()

            // `rcProcessing` is decoded the same way as `tagged`.
            val rcProcessingExists = parcel.readInt()
            val rcProcessing = if (rcProcessingExists == 0) null else parcel.readInt() != 0

            val providerExists = parcel.readInt()
            val provider = if (providerExists == 0) null else ShipmentProvider.CREATOR.createFromParcel(parcel)

            // The second `SellerCancelReason` list is read after `provider`, which is where the
            // writer placed it.
            val cancelRejectReasonsLength = parcel.readInt()
            val cancelRejectReasons = ArrayList<SellerCancelReason>(cancelRejectReasonsLength)
            for (i in 0 until cancelRejectReasonsLength) {
                val value = SellerCancelReason.CREATOR.createFromParcel(parcel)
                cancelRejectReasons.add(value)
            }

            val deliveryOptionDesc = parcel.readString()
            val pickUpStart = parcel.readString()
            val pickUpEnd = parcel.readString()

            val pickUpTypeExists = parcel.readInt()
            val pickUpType = if (pickUpTypeExists == 0) null else PickUpType.valueOf(parcel.readString()!!)

			// Arguments are passed by position, so their order must follow the constructor's
			// declaration order. Neighbours of the same type, such as `pickUpStart` and
			// `pickUpEnd`, would compile even if swapped.
			return MainOrder(mainOrderId, comboId, mainOrderCreateTime, mainOrderUpdateTime, mainOrderType,
                    deliveryOption, paymentType, quantity, mainOrderStatus, priceDetail, region, availableActions,
                    orderLines, buyerInfo, closeTime, pendingStartTime, shipOnTimeSla, deliveryUpdateTime,
                    buyerNote, transHistories, paymentInfo, multiStatus, updateLogisticLimitTime, contactBuyerLink,
                    pickUpStatus, trackLogistic, trackingNumber, printLabel, skuProductReviews, skus,
                    closeTimeLeft, shipOnTimeLeft, cancelReasons, mainOrderPaymentTime, mainOrderStatusDescription,
                    logisticInfo, mainOrderDisplayStatus, mainOrderDisplaySubStatus, tagged, reverseInfo,
                    fulfillmentStatus, payMethod, cancelTime, reverseProgress, toRespondSla, rcProcessing,
                    provider, cancelRejectReasons, deliveryOptionDesc, pickUpStart, pickUpEnd, pickUpType)
		}

		/**
		 * Returns an array of the requested size filled with nulls, as `Parcelable.Creator`
		 * requires for typed arrays.
		 */
		override fun newArray(size: Int): Array<MainOrder?> = arrayOfNulls(size)
	}

	// `@JvmField` exposes `CREATOR` as a public static field on `MainOrder` itself, which is where
	// Android's `Parcel` looks for it when unparceling by class.
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MainOrder> = MainOrderCreator()
	}
}
