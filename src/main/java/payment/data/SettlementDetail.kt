/*
 * Holds one settlement record decoded from JSON through the Gson key names, with most fields
 * optional, and converts it to and from an Android Parcel. writeToParcel writes the fields in
 * declaration order, and SettlementDetailCreator must read exactly that sequence: a Parcel has no
 * field tags, so one skipped or extra read shifts every value after it. Nested objects use their
 * own writeToParcel and CREATOR, and enums travel as constant names. Each nullable non-string
 * field is preceded by an int presence flag, while nullable strings rely on writeString carrying
 * null itself.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import k42.ComplaintSource
import k42.ServiceStore
import k42.SettlementStatus
import com.google.gson.annotations.SerializedName

data class SettlementDetail(
    @SerializedName("order_id") private val orderId: String,
    @SerializedName("order_time") private val orderTime: String,
    @SerializedName("status") private val status: ComplaintSource?,
    @SerializedName("amount") private val amount: Amount,
    @SerializedName("sett_status") private val settStatus: SettlementStatus,
    @SerializedName("err_msg") private val errMsg: String?,
    @SerializedName("trade_type") private val tradeType: ServiceStore,
    @SerializedName("sett_time") private val settTime: String?,
    @SerializedName("sett_amount") private val settAmount: Amount?,
    @SerializedName("other_fee") private val otherFee: Fee?,
    @SerializedName("income") private val income: IncomeFee?,
    @SerializedName("outcome") private val outcome: OutcomeFee?,
    @SerializedName("sku_id") private val skuId: String?,
    @SerializedName("product_name") private val productName: String?,
    @SerializedName("sku_name") private val skuName: String?,
    @SerializedName("quantity") private val quantity: Int?,
    @SerializedName("unique_key") private val uniqueKey: String?,
    @SerializedName("related_order_id") private val relatedOrderId: String?,
    @SerializedName("est_settlement_time") private val estSettlementTime: String?,
    @SerializedName("delivery_time") private val deliveryTime: String?,
    @SerializedName("is_delivered") private val isDelivered: Boolean?,
    @SerializedName("package_id") private val packageId: String?,
    @SerializedName("order_creation_time") private val orderCreationTime: String?,
    @SerializedName("version") private val version: Int?
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // orderId and orderTime are non-null here, and the reader asserts them with !!.
        parcel.writeString(orderId)
        parcel.writeString(orderTime)
        // Nullable values are preceded by a presence flag
        if (status != null) {
            // status is an enum, so only its name is written, behind a 1 flag; valueOf on the
            // reading side needs the same set of constants.
            parcel.writeInt(1)
            parcel.writeString(status.name)
        } else {
            parcel.writeInt(0)
        }
        // amount is required, so it has no flag and its nested fields follow inline.
        amount.writeToParcel(parcel, flags)
        parcel.writeString(settStatus.name)
        // errMsg and settTime are nullable strings written without a flag, since writeString
        // records null itself and readString returns it.
        parcel.writeString(errMsg)
        parcel.writeString(tradeType.name)
        parcel.writeString(settTime)
        // Each optional nested object is written as 1 followed by its own fields, or as just 0, so
        // the reader must check the flag before calling that type's CREATOR.
        if (settAmount != null) {
            parcel.writeInt(1)
            settAmount.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (otherFee != null) {
            parcel.writeInt(1)
            otherFee.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (income != null) {
            parcel.writeInt(1)
            income.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (outcome != null) {
            parcel.writeInt(1)
            outcome.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(skuId)
        parcel.writeString(productName)
        parcel.writeString(skuName)
        // quantity cannot use the null handling of writeString, so it gets a flag: 3 becomes 1,3
        // and null becomes 0.
        if (quantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(uniqueKey)
        parcel.writeString(relatedOrderId)
        parcel.writeString(estSettlementTime)
        parcel.writeString(deliveryTime)
        if (isDelivered != null) {
            parcel.writeInt(1)
            // isDelivered takes up to two ints: null writes 0, false writes 1,0 and true writes
            // 1,1.
            parcel.writeInt(if (isDelivered) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(packageId)
        parcel.writeString(orderCreationTime)
        // version is the last value written, so the reader's last read must match it.
        if (version != null) {
            parcel.writeInt(1)
            parcel.writeInt(version)
        } else {
            parcel.writeInt(0)
        }
    }

    class SettlementDetailCreator : Parcelable.Creator<SettlementDetail> {
        /**
         * Reads in the same order that writeToParcel writes; reordering either side would, for
         * example, feed a flag into a string read.
         */
        override fun createFromParcel(source: Parcel): SettlementDetail {
            val orderId = source.readString()!!
            val orderTime = source.readString()!!
            // valueOf throws IllegalArgumentException if the name does not match a ComplaintSource
            // constant.
            val status = if (source.readInt() == 0) null else ComplaintSource.valueOf(source.readString()!!)
            val amount = Amount.CREATOR.createFromParcel(source)!!
            val settStatus = SettlementStatus.valueOf(source.readString()!!)
            val errMsg = source.readString()
            val tradeType = ServiceStore.valueOf(source.readString()!!)
            val settTime = source.readString()
            val settAmount = if (source.readInt() == 0) null else Amount.CREATOR.createFromParcel(source)
            val otherFee = if (source.readInt() == 0) null else Fee.CREATOR.createFromParcel(source)
            val income = if (source.readInt() == 0) null else IncomeFee.CREATOR.createFromParcel(source)
            val outcome = if (source.readInt() == 0) null else OutcomeFee.CREATOR.createFromParcel(source)
            val skuId = source.readString()
            val productName = source.readString()
            val skuName = source.readString()
            val quantity = if (source.readInt() == 0) null else source.readInt()
            val uniqueKey = source.readString()
            val relatedOrderId = source.readString()
            val estSettlementTime = source.readString()
            val deliveryTime = source.readString()
            // Any non-zero second int decodes as true, matching the 1 or 0 written above.
            val isDelivered = if (source.readInt() == 0) null else source.readInt() != 0
            val packageId = source.readString()
            val orderCreationTime = source.readString()
            val version = if (source.readInt() == 0) null else source.readInt()
            return SettlementDetail(orderId, orderTime, status, amount, settStatus, errMsg, tradeType,
                settTime, settAmount, otherFee, income, outcome, skuId, productName, skuName,
                quantity, uniqueKey, relatedOrderId, estSettlementTime, deliveryTime, isDelivered,
                packageId, orderCreationTime, version)
        }

        /**
         * The framework uses this to allocate typed arrays, and every slot starts null.
         */
        override fun newArray(size: Int): Array<SettlementDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettlementDetail> = SettlementDetailCreator()
    }
}
