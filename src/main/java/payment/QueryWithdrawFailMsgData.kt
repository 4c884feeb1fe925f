/*
 * Carries two optional error messages from a withdraw failure query, one for auto withdraw and one
 * for settlement, and parcels them. Each nullable field is written as a presence flag, 0 for null
 * and 1 for present, followed by the nested object's own data only when present. The creator reads
 * each flag and calls the matching CREATOR only when the flag is nonzero.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QueryWithdrawFailMsgData(
    @SerializedName("err_msg")
    private val errMsg: AutoWithdrawErrMsg? = null,
    @SerializedName("settle_err_msg")
    private val settleErrMsg: SettlementErrMsg? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (errMsg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            errMsg.writeToParcel(parcel, flags)
        }
        if (settleErrMsg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            settleErrMsg.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class QueryWithdrawFailMsgCreator : Parcelable.Creator<QueryWithdrawFailMsgData> {
        override fun createFromParcel(parcel: Parcel): QueryWithdrawFailMsgData {
            // Arguments are read in constructor order, errMsg's flag and body first and then
            // settleErrMsg's, matching writeToParcel; when both are null the parcel holds just 0,
            // 0.
            return QueryWithdrawFailMsgData(
                if (parcel.readInt() != 0) AutoWithdrawErrMsg.CREATOR.createFromParcel(parcel)
                else null,
                if (parcel.readInt() != 0) SettlementErrMsg.CREATOR.createFromParcel(parcel)
                else null
            )
        }

        override fun newArray(size: Int): Array<QueryWithdrawFailMsgData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryWithdrawFailMsgData> =
            QueryWithdrawFailMsgCreator()
    }
}
