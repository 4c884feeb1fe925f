/*
 * Holds the auto-withdraw state that queryAutoWithdrawInfo returns and carries it between Android
 * components as a Parcelable. All four fields are nullable with null defaults. In the parcel
 * layout, a presence flag comes before the status, the Boolean and the nested error message, and
 * createFromParcel reads them back in that order. The nested AutoWithdrawErrMsg is written inline
 * by its own writeToParcel and read back by its CREATOR, so those two must agree on its layout.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import settlement.WithdrawStatus
import com.google.gson.annotations.SerializedName

class QueryAutoWithdrawInfoData(
    @SerializedName("payment_instrument")
    private val paymentInstrument: String? = null,
    @SerializedName("status")
    private val status: WithdrawStatus? = null,
    @SerializedName("is_auto_withdraw")
    private val isAutoWithdraw: Boolean? = null,
    @SerializedName("err_msg")
    private val errMsg: AutoWithdrawErrMsg? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryAutoWithdrawInfoData) return false

        if (paymentInstrument != other.paymentInstrument) return false
        if (status != other.status) return false
        if (isAutoWithdraw != other.isAutoWithdraw) return false
        if (errMsg != other.errMsg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentInstrument?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (isAutoWithdraw?.hashCode() ?: 0)
        result = 31 * result + (errMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QueryAutoWithdrawInfoData(paymentInstrument=$paymentInstrument, status=$status, isAutoWithdraw=$isAutoWithdraw, errMsg=$errMsg)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentInstrument)
        // Nullable values are preceded by a 0/1 flag telling whether a value follows
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The status is carried by enum name and restored with WithdrawStatus.valueOf, which
            // throws if the name matches no constant.
            parcel.writeString(status.name)
        }
        if (isAutoWithdraw == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // true becomes the pair 1, 1, false becomes 1, 0, and null is the single 0.
            parcel.writeInt(if (isAutoWithdraw) 1 else 0)
        }
        if (errMsg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested message's own fields follow its flag in the same parcel, and the caller's
            // flags are passed through unchanged.
            errMsg.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<QueryAutoWithdrawInfoData> {
        override fun createFromParcel(parcel: Parcel): QueryAutoWithdrawInfoData {
            // Reads follow the write order; each flag of 0 gives null without consuming a value.
            // The last check is written as != 0 rather than == 0, but it means the same thing.
            return QueryAutoWithdrawInfoData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else WithdrawStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) AutoWithdrawErrMsg.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<QueryAutoWithdrawInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
