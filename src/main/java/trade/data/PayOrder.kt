/*
 * Holds one payment order and round-trips it through an Android Parcel: writeToParcel writes the
 * eighteen properties in declaration order, and CREATOR.createFromParcel reads them back by
 * position into the primary constructor. The two sides share nothing but the parcel, so the write
 * sequence and the constructor argument order must stay identical. Inserting or reordering a
 * property in only one place shifts every later value.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import app.order.enums.RequestState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Payment order record, filled from serialized names given by SerializedName and passed between components as
 * a Parcelable or Serializable.
 */
data class PayOrder(
    @SerializedName("pay_id")
    var payId: String = "",

    @SerializedName("main_order_id")
    var mainOrderId: String = "",

    @SerializedName("payment_reference")
    var paymentReference: String = "",

    @SerializedName("payment_method_name")
    var paymentMethodName: String = "",

    @SerializedName("super_payment_method_name")
    var superPaymentMethodName: String = "",

    @SerializedName("status")
    var status: RequestState = RequestState.INIT,

    @SerializedName("amount")
    var amount: String = "",

    @SerializedName("currency")
    var currency: String = "",

    @SerializedName("user_id")
    var userId: String = "",

    @SerializedName("seller_id")
    var sellerId: String = "",

    @SerializedName("seller_account")
    var sellerAccount: String = "",

    @SerializedName("region")
    var region: String = "",

    @SerializedName("close_reason")
    var closeReason: String? = null,

    @SerializedName("error_message")
    var errorMessage: String? = null,

    @SerializedName("create_time")
    var createTime: Long = 0,

    @SerializedName("modify_time")
    var modifyTime: Long = 0,

    @SerializedName("expired_time")
    var expiredTime: Long = 0,

    @SerializedName("error_code")
    var errorCode: String = "",
) : Parcelable, Serializable {
    /**
     * Writes the strings, then the three timestamps as longs, then errorCode. A Parcel carries no
     * field names, so this sequence is the only contract with createFromParcel below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payId)
        dest.writeString(mainOrderId)
        dest.writeString(paymentReference)
        dest.writeString(paymentMethodName)
        dest.writeString(superPaymentMethodName)
        // The enum travels as its constant name, for example INIT, and is rebuilt with valueOf,
        // which throws IllegalArgumentException if the reading side has no constant of that name.
        dest.writeString(status.name)
        dest.writeString(amount)
        dest.writeString(currency)
        dest.writeString(userId)
        dest.writeString(sellerId)
        dest.writeString(sellerAccount)
        dest.writeString(region)
        // These two are the only nullable strings. writeString accepts null, and the reader takes
        // them without a non-null assertion.
        dest.writeString(closeReason)
        dest.writeString(errorMessage)
        dest.writeLong(createTime)
        dest.writeLong(modifyTime)
        dest.writeLong(expiredTime)
        dest.writeString(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayOrder> = object : Parcelable.Creator<PayOrder> {
            // Kotlin evaluates the arguments left to right, so each readString or readLong
            // consumes the next value in write order. Every non-null property is asserted with !!,
            // so a null stored in one of those slots ends in a NullPointerException here.
            override fun createFromParcel(parcel: Parcel): PayOrder {
                return PayOrder(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    RequestState.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<PayOrder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
