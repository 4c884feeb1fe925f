/*
 * Holds one delivery channel's data as Gson fills it from JSON, and lets it pass between Android
 * components as a Parcelable or through Java serialization. equals and hashCode compare all eleven
 * fields by value. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly
 * the same order. Each nullable Int, Boolean or object field is preceded by a presence flag: 0 for
 * null, or 1 followed by the value. The nested Price and LogisticText are written inline by their
 * own writeToParcel and read back by their CREATORs.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import common.Price
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 每个物流渠道的信息
 */
class Logistic constructor(
        @SerializedName("delivery_option") private val deliveryOption: Int? = null,//配送方式
        @SerializedName("delivery_name") private val deliveryName: String? = null,//配送渠道名称
        @SerializedName("is_default") private val isDefault: Boolean? = null,//是否默认方式
        @SerializedName("reachable") private val reachable: Boolean? = null,//可送达/不可送达
        @SerializedName("lead_time") private val leadTime: String? = null,//运送时效
        @SerializedName("shipping_fee") private val shippingFee: Price? = null,//运费
        @SerializedName("original_shipping_fee") private val originalShippingFee: String? = null,//原运费
        @SerializedName("free_shipping") private val freeShipping: Boolean? = null,//是否免邮
        @SerializedName("shipping_discount") private val shippingDiscount: Boolean? = null,//是否有运费折扣
        @SerializedName("logistic_text") private val logisticText: LogisticText? = null,//渠道信息文案
        @SerializedName("logistics_service_id") private val logisticsServiceId: String? = null//服务id
) : Parcelable, Serializable {

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Logistic) return false

        // Fields are compared with nullable ==, so two nulls count as equal and a null never
        // equals a set value.
        if (deliveryOption != other.deliveryOption) return false
        if (deliveryName != other.deliveryName) return false
        if (isDefault != other.isDefault) return false
        if (reachable != other.reachable) return false
        if (leadTime != other.leadTime) return false
        if (shippingFee != other.shippingFee) return false
        if (originalShippingFee != other.originalShippingFee) return false
        if (freeShipping != other.freeShipping) return false
        if (shippingDiscount != other.shippingDiscount) return false
        if (logisticText != other.logisticText) return false
        if (logisticsServiceId != other.logisticsServiceId) return false

        return true
    }

    override fun hashCode(): Int {
        // The seed is deliveryOption itself, because an Int's hash is its value, or 0 when it is
        // null. Each later field is folded in as 31 * result + hash, and overflow wraps silently.
        // For example, deliveryOption = 2 with deliveryName = null gives 31 * 2 + 0 = 62 after the
        // next line.
        var result = deliveryOption ?: 0
        result = 31 * result + (deliveryName?.hashCode() ?: 0)
        result = 31 * result + (isDefault?.hashCode() ?: 0)
        result = 31 * result + (reachable?.hashCode() ?: 0)
        result = 31 * result + (leadTime?.hashCode() ?: 0)
        result = 31 * result + (shippingFee?.hashCode() ?: 0)
        result = 31 * result + (originalShippingFee?.hashCode() ?: 0)
        result = 31 * result + (freeShipping?.hashCode() ?: 0)
        result = 31 * result + (shippingDiscount?.hashCode() ?: 0)
        result = 31 * result + (logisticText?.hashCode() ?: 0)
        result = 31 * result + (logisticsServiceId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Logistic(deliveryOption=$deliveryOption, deliveryName=$deliveryName, isDefault=$isDefault, reachable=$reachable, leadTime=$leadTime, shippingFee=$shippingFee, originalShippingFee=$originalShippingFee, freeShipping=$freeShipping, shippingDiscount=$shippingDiscount, logisticText=$logisticText, logisticsServiceId=$logisticsServiceId)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag lets the reader tell a null from a real value. A null writes a single
        // 0, while 5 writes 1 and then 5.
        if (deliveryOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryOption)
        }
        // Strings need no flag, because Parcel.writeString accepts null and readString gives it
        // back as null.
        parcel.writeString(deliveryName)
        if (isDefault == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints: true is written as 1, 1 and false as 1, 0. A null writes
            // only 0.
            parcel.writeInt(if (isDefault) 1 else 0)
        }
        if (reachable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (reachable) 1 else 0)
        }
        parcel.writeString(leadTime)
        if (shippingFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Price writes its fields in place here, so createFromParcel must call Price.CREATOR
            // right after reading this flag.
            shippingFee.writeToParcel(parcel, flags)
        }
        parcel.writeString(originalShippingFee)
        if (freeShipping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (freeShipping) 1 else 0)
        }
        if (shippingDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (shippingDiscount) 1 else 0)
        }
        if (logisticText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            logisticText.writeToParcel(parcel, flags)
        }
        parcel.writeString(logisticsServiceId)
    }

    companion object CREATOR : Parcelable.Creator<Logistic> {
        /**
         * Each read consumes the next value in the parcel, and Kotlin evaluates the arguments left
         * to right. The argument order here must therefore match the write order in writeToParcel,
         * or every later field will be misread.
         */
        override fun createFromParcel(parcel: Parcel): Logistic {
            return Logistic(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else LogisticText.CREATOR.createFromParcel(parcel),
                    parcel.readString()
            )
        }

        /**
         * Gives Android an array of the requested size, filled with nulls, for parceling arrays of
         * Logistic.
         */
        override fun newArray(size: Int): Array<Logistic?> {
            return arrayOfNulls(size)
        }
    }

}
