/*
 * Holds an auto-withdraw query result in which every field may be absent, and parcels it so that
 * nulls survive the trip. The enum, the Boolean and the nested message each get a presence int
 * before their value, and createFromParcel checks those markers in the same order.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.common.codes.WithdrawStatus
import com.google.gson.annotations.SerializedName

data class QueryAutoWithdrawInfoData(
    @SerializedName("payment_instrument")
    val paymentInstrument: String? = null,
    @SerializedName("status")
    val status: WithdrawStatus? = null,
    @SerializedName("is_auto_withdraw")
    val isAutoWithdraw: Boolean? = null,
    @SerializedName("err_msg")
    val errMsg: AutoWithdrawErrMsg? = null
) : Parcelable, Serializable {

    // Each nullable value after the first is preceded by an int: 0 for null, 1 when the value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentInstrument)
        // The elvis branch runs only when status is null, because the run block ends in writeInt
        // and yields Unit. The enum travels as its name and is rebuilt with valueOf.
        status?.run {
            dest.writeInt(1)
            dest.writeString(name)
        } ?: dest.writeInt(0)
        isAutoWithdraw?.run {
            dest.writeInt(1)
            // Three states: null writes 0, true writes 1 then 1, and false writes 1 then 0.
            dest.writeInt(if (this) 1 else 0)
        } ?: dest.writeInt(0)
        errMsg?.run {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QueryAutoWithdrawInfoData> {
        override fun createFromParcel(parcel: Parcel): QueryAutoWithdrawInfoData {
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
