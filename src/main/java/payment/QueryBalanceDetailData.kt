/*
 * Holds a page of balance details parsed from JSON by Gson, with a total count and a has-more
 * flag, and moves it across Android Parcels. writeToParcel writes the total, the flag as an int,
 * the list size, then each BalanceDetail; QueryBalanceDetailCreator reads them back in exactly
 * that order.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import payment.data.BalanceDetail
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QueryBalanceDetailData(
    @SerializedName("total")
    private val total: Long = 0L,
    @SerializedName("has_more")
    private val hasMore: Boolean = false,
    @SerializedName("details")
    private val details: List<BalanceDetail> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(total)
        // True is written as 1 and false as 0; the creator treats any nonzero int as true.
        parcel.writeInt(if (hasMore) 1 else 0)
        // The size goes first so the reader knows how many BalanceDetail entries follow; an empty
        // list writes only 0.
        parcel.writeInt(details.size)
        details.forEach { data ->
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class QueryBalanceDetailCreator : Parcelable.Creator<QueryBalanceDetailData> {
        override fun createFromParcel(parcel: Parcel): QueryBalanceDetailData {
            return QueryBalanceDetailData(
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<BalanceDetail>(size).also { list ->
                        repeat(size) {
                            list.add(BalanceDetail.CREATOR.createFromParcel(parcel))
                        }
                    }
                })
        }

        override fun newArray(size: Int): Array<QueryBalanceDetailData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QueryBalanceDetailData> = QueryBalanceDetailCreator()
    }
}
