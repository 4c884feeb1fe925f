/*
 * Wraps a list of withdraw details parsed from JSON by Gson and passes it between Android
 * components as a Parcelable. The parcel holds the list size followed by each
 * QueryWithdrawDetail's own data, and the creator reads the count and then calls
 * QueryWithdrawDetail.CREATOR that many times, so both layouts must stay in step.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import payment.data.QueryWithdrawDetail
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QueryWithdrawDetailData(
    @SerializedName("details")
    private val details: List<QueryWithdrawDetail> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(details.size)
        details.forEach { data ->
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class QueryWithdrawDetailCreator : Parcelable.Creator<QueryWithdrawDetailData> {
        override fun createFromParcel(parcel: Parcel): QueryWithdrawDetailData {
            // The ArrayList is presized to the count just read; a count of 0 yields an empty list
            // and reads nothing more.
            return QueryWithdrawDetailData(parcel.readInt().let { size ->
                ArrayList<QueryWithdrawDetail>(size).also { list ->
                    repeat(size) {
                        list.add(QueryWithdrawDetail.CREATOR.createFromParcel(parcel))
                    }
                }
            })
        }

        override fun newArray(size: Int): Array<QueryWithdrawDetailData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryWithdrawDetailData> = QueryWithdrawDetailCreator()
    }
}
