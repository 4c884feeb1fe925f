/*
 * Carries one withdrawal query result, whose JSON keys are mapped by Gson annotations, and moves
 * it across Android Parcels. writeToParcel writes the fields in a fixed order, and
 * QueryWithdrawDetailCreator reads them back in that same order, so the two must change together.
 * CREATOR exposes the reader where the platform looks for it.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import k42.DataStore
import com.google.gson.annotations.SerializedName

data class QueryWithdrawDetail(
    @SerializedName("amount") private val amount: Amount,
    @SerializedName("bank_account") private val bankAccount: String,
    @SerializedName("order_id") private val orderId: String,
    @SerializedName("create_time") private val createTime: Long,
    @SerializedName("trade_status") private val tradeStatus: DataStore,
    @SerializedName("status_time") private val statusTime: Long?,
    @SerializedName("fail_text") private val failText: String?,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Writes amount through its own writeToParcel, the strings directly, and the enum as its
     * constant name, so reading relies on valueOf finding the same name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        amount.writeToParcel(parcel, flags)
        parcel.writeString(bankAccount)
        parcel.writeString(orderId)
        parcel.writeLong(createTime)
        parcel.writeString(tradeStatus.name)
        // Nullable values are preceded by a presence flag
        if (statusTime == null) {
            parcel.writeInt(0)
        } else {
            // For statusTime = 1500 the parcel gets 1 then 1500; for null it gets only 0, and no
            // long follows.
            parcel.writeInt(1)
            parcel.writeLong(statusTime)
        }
        parcel.writeString(failText)
    }

    class QueryWithdrawDetailCreator : Parcelable.Creator<QueryWithdrawDetail> {
        override fun createFromParcel(source: Parcel): QueryWithdrawDetail {
            val amount = Amount.CREATOR.createFromParcel(source)!!
            val bankAccount = source.readString()!!
            val orderId = source.readString()!!
            val createTime = source.readLong()
            val tradeStatus = DataStore.valueOf(source.readString()!!)
            // Reads the flag first; when it is 0 no long is read, which keeps later reads aligned
            // with what writeToParcel wrote.
            val statusTime = if (source.readInt() == 0) null else source.readLong()
            val failText = source.readString()
            return QueryWithdrawDetail(
                amount, bankAccount, orderId, createTime,
                tradeStatus, statusTime, failText
            )
        }

        override fun newArray(size: Int): Array<QueryWithdrawDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryWithdrawDetail> = QueryWithdrawDetailCreator()
    }
}
