/*
 * Describes one payment method's configuration: region, names, enable state, sort order, amount
 * limits, currency, last update details and IDs. It is read from JSON through the Gson names and
 * passed between Android components as a Parcelable. writeToParcel and
 * TradePaymentMethodCreator.createFromParcel must walk the fields in the same order. Nullable
 * Ints, Longs, Booleans and the enum each get an Int presence flag, while strings rely on
 * writeString accepting null. The constructor defaults give empty strings for the required text
 * fields and null for everything else.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import app.order.enums.EnableState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TradePaymentMethod(
    @SerializedName("region")
    private val region: String = "",
    @SerializedName("payment_method_name")
    private val paymentMethodName: String = "",
    @SerializedName("super_payment_method_name")
    private val superPaymentMethodName: String? = null,
    @SerializedName("status")
    private val status: EnableState? = null,
    @SerializedName("sort")
    private val sort: Int? = null,
    @SerializedName("min_amount_limit")
    private val minAmountLimit: String? = null,
    @SerializedName("min_amount_limit_format")
    private val minAmountLimitFormat: String? = null,
    @SerializedName("max_amount_limit")
    private val maxAmountLimit: String? = null,
    @SerializedName("max_amount_limit_format")
    private val maxAmountLimitFormat: String? = null,
    @SerializedName("currency")
    private val currency: String? = null,
    @SerializedName("update_time")
    private val updateTime: Long? = null,
    @SerializedName("update_operator")
    private val updateOperator: String? = null,
    @SerializedName("contain_bank_list")
    private val containBankList: Boolean? = null,
    @SerializedName("payment_method_id")
    private val paymentMethodId: String = "",
    @SerializedName("config_id")
    private val configId: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(region)
        out.writeString(paymentMethodName)
        out.writeString(superPaymentMethodName)
        // The enum is stored by its constant name. When reading, EnableState.valueOf turns the
        // name back into the constant and throws if no constant has that name.
        if (status != null) {
            out.writeInt(1)
            out.writeString(status.name)
        } else {
            out.writeInt(0)
        }
        if (sort != null) {
            out.writeInt(1)
            out.writeInt(sort)
        } else {
            out.writeInt(0)
        }
        out.writeString(minAmountLimit)
        out.writeString(minAmountLimitFormat)
        out.writeString(maxAmountLimit)
        out.writeString(maxAmountLimitFormat)
        out.writeString(currency)
        // The flag is an Int but the value is a Long, so the reader has to use readLong after a
        // non-zero flag to stay aligned.
        if (updateTime != null) {
            out.writeInt(1)
            out.writeLong(updateTime)
        } else {
            out.writeInt(0)
        }
        out.writeString(updateOperator)
        // A nullable Boolean becomes two Ints: false writes 1 then 0, true writes 1 then 1, and
        // null writes only 0.
        if (containBankList != null) {
            out.writeInt(1)
            out.writeInt(if (containBankList) 1 else 0)
        } else {
            out.writeInt(0)
        }
        // Both IDs are non-null strings, defaulting to empty, which is why the reader applies !!
        // to them.
        out.writeString(paymentMethodId)
        out.writeString(configId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TradePaymentMethod> = TradePaymentMethodCreator()
    }

    class TradePaymentMethodCreator : Parcelable.Creator<TradePaymentMethod> {
        override fun newArray(size: Int): Array<TradePaymentMethod?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): TradePaymentMethod {
            // Arguments are evaluated left to right, so each flag is read before its value. For
            // containBankList, a non-zero flag reads a second Int and compares it with 0 to get
            // the Boolean, and a zero flag yields null without reading further.
            return TradePaymentMethod(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else EnableState.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }
    }
}
