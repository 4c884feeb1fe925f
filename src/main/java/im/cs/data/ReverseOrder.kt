/*
 * Describes one reverse order: ids, status values, price, reason, line items, three action lists,
 * a user note and images, and an optional exchange SKU. It is named for Gson JSON parsing and
 * passed between Android components as a Parcelable. writeToParcel and createFromParcel follow one
 * fixed field order, and each value must be read with the same kind of call it was written with,
 * or every later field is read out of step. Nullable numbers, enum values and the SKU get an int
 * presence flag, while nullable strings rely on the parcel's own null handling. Lists are written
 * as a size followed by their items.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.AfterSalesAction
import app.chat.model2.NegotiationAction
import app.chat.model2.ReturnRequestStatus
import app.chat.model2.SolutionAction
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseOrder(
    @SerializedName("reverse_main_order_id")
    private val reverseMainOrderId: String = "",
    @SerializedName("main_order_id")
    private val mainOrderId: String? = null,
    @SerializedName("reverse_order_create_time")
    private val reverseOrderCreateTime: String? = null,
    @SerializedName("reverse_status")
    private val reverseStatus: Long? = null,
    @SerializedName("reverse_action_type")
    private val reverseActionType: AfterSalesAction? = null,
    @SerializedName("price")
    private val price: String? = null,
    @SerializedName("reason")
    private val reason: String? = null,
    @SerializedName("seller_auto_approve_time")
    private val sellerAutoApproveTime: Long? = null,
    @SerializedName("region")
    private val region: String? = null,
    @SerializedName("reverse_order_line_list")
    private val reverseOrderLineList: List<ReverseOrderLine> = emptyList(),
    @SerializedName("reverse_order_actions")
    private val reverseOrderActions: List<NegotiationAction> = emptyList(),
    @SerializedName("aggregated_reverse_action")
    private val aggregatedReverseAction: List<SolutionAction> = emptyList(),
    @SerializedName("reverser_work_bench_title_status")
    private val reverserWorkBenchTitleStatus: ReturnRequestStatus? = null,
    @SerializedName("user_note")
    private val userNote: String? = null,
    @SerializedName("user_images")
    private val userImages: List<String> = emptyList(),
    @SerializedName("reverse_order_status_desc")
    private val reverseOrderStatusDesc: String? = null,
    @SerializedName("exchange_sku")
    private val exchangeSku: Sku? = null,
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<ReverseOrder> {
        override fun createFromParcel(parcel: Parcel): ReverseOrder {
            // The id is written from a non-null field, so for a parcel made by writeToParcel the
            // string read here is not null.
            val reverseMainOrderId = parcel.readString()!!
            val mainOrderId = parcel.readString()
            val reverseOrderCreateTime = parcel.readString()
            // Nullable values are preceded by a 0/1 presence flag.
            val reverseStatus = if (parcel.readInt() == 0) null else parcel.readLong()
            // The action type travels as its name and is rebuilt with valueOf, so the name read
            // must match a constant of AfterSalesAction.
            val reverseActionType =
                if (parcel.readInt() == 0) null else AfterSalesAction.valueOf(parcel.readString()!!)
            val price = parcel.readString()
            val reason = parcel.readString()
            // This uses the same flag-then-long layout as reverseStatus, and a null time consumes
            // only the flag int.
            val sellerAutoApproveTime = if (parcel.readInt() == 0) null else parcel.readLong()
            val region = parcel.readString()
            val lineCount = parcel.readInt()
            // The count written first says how many lines follow, and each line reads its own
            // fields through ReverseOrderLine's CREATOR.
            val reverseOrderLineList = ArrayList<ReverseOrderLine>(lineCount)
            repeat(lineCount) {
                reverseOrderLineList.add(ReverseOrderLine.CREATOR.createFromParcel(parcel))
            }
            val actionCount = parcel.readInt()
            val reverseOrderActions = ArrayList<NegotiationAction>(actionCount)
            repeat(actionCount) {
                reverseOrderActions.add(NegotiationAction.valueOf(parcel.readString()!!))
            }
            val aggregatedCount = parcel.readInt()
            val aggregatedReverseAction = ArrayList<SolutionAction>(aggregatedCount)
            repeat(aggregatedCount) {
                aggregatedReverseAction.add(SolutionAction.valueOf(parcel.readString()!!))
            }
            val reverserWorkBenchTitleStatus =
                if (parcel.readInt() == 0) null else ReturnRequestStatus.valueOf(parcel.readString()!!)
            val userNote = parcel.readString()
            // writeStringList writes a count and then each string, and since userImages is a
            // non-null list, the list created here is not null either, which the assertion depends
            // on.
            val userImages = parcel.createStringArrayList()!!
            val reverseOrderStatusDesc = parcel.readString()
            // This is the last item in the parcel: a flag, then the Sku's own fields when it is
            // present.
            val exchangeSku = if (parcel.readInt() == 0) null else Sku.CREATOR.createFromParcel(parcel)
            return ReverseOrder(
                reverseMainOrderId,
                mainOrderId,
                reverseOrderCreateTime,
                reverseStatus,
                reverseActionType,
                price,
                reason,
                sellerAutoApproveTime,
                region,
                reverseOrderLineList,
                reverseOrderActions,
                aggregatedReverseAction,
                reverserWorkBenchTitleStatus,
                userNote,
                userImages,
                reverseOrderStatusDesc,
                exchangeSku,
            )
        }

        override fun newArray(size: Int): Array<ReverseOrder?> {
            return arrayOfNulls(size)
        }
    }

    // Example: with reverseStatus 5 and reverseActionType null, the parcel gets the three strings,
    // then 1 and 5L, then a lone 0 for the action type before price, and reading mirrors that
    // exactly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reverseMainOrderId)
        parcel.writeString(mainOrderId)
        parcel.writeString(reverseOrderCreateTime)
        if (reverseStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(reverseStatus)
        }
        if (reverseActionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(reverseActionType.name)
        }
        parcel.writeString(price)
        parcel.writeString(reason)
        if (sellerAutoApproveTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(sellerAutoApproveTime)
        }
        parcel.writeString(region)
        // Lists carry no presence flag because the fields are non-null, and an empty list writes
        // just a 0 count.
        parcel.writeInt(reverseOrderLineList.size)
        for (line in reverseOrderLineList) {
            line.writeToParcel(parcel, flags)
        }
        parcel.writeInt(reverseOrderActions.size)
        for (action in reverseOrderActions) {
            parcel.writeString(action.name)
        }
        parcel.writeInt(aggregatedReverseAction.size)
        for (action in aggregatedReverseAction) {
            parcel.writeString(action.name)
        }
        if (reverserWorkBenchTitleStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(reverserWorkBenchTitleStatus.name)
        }
        parcel.writeString(userNote)
        // This is written with writeStringList to match the createStringArrayList read on the
        // other side.
        parcel.writeStringList(userImages)
        parcel.writeString(reverseOrderStatusDesc)
        if (exchangeSku == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            exchangeSku.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0
}
