/*
 * Holds one page of settlement details from a cursor-based search, with cursors and has-more flags
 * for paging forward and backward, an optional total and a failure message. writeToParcel lays out
 * the list as its size plus entries, then each scalar in declaration order, and the creator reads
 * the same sequence by position. Nullable Long and Boolean fields carry a leading 0/1 presence
 * flag, while nullable Strings rely on Parcel.writeString to handle null.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import payment.data.SettlementDetail
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchSettlementDetailData(
    @SerializedName("settlement_details")
    private val settlementDetails: List<SettlementDetail> = emptyList(),
    @SerializedName("total")
    private val total: Long? = null,
    @SerializedName("search_next_cursor")
    private val searchNextCursor: String? = null,
    @SerializedName("search_next_has_more")
    private val searchNextHasMore: Boolean? = null,
    @SerializedName("search_previous_cursor")
    private val searchPreviousCursor: String? = null,
    @SerializedName("search_previous_has_more")
    private val searchPreviousHasMore: Boolean? = null,
    @SerializedName("settle_fail_msg")
    private val settleFailMsg: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(settlementDetails.size)
        settlementDetails.forEach { data ->
            data.writeToParcel(parcel, flags)
        }
        // The flag keeps a missing total distinct from any real value, so null survives the round
        // trip.
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(total)
        }
        parcel.writeString(searchNextCursor)
        // A nullable Boolean takes two ints, the presence flag and then 1 or 0 for the value;
        // false is written as 1, 0 and null as just 0.
        if (searchNextHasMore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (searchNextHasMore) 1 else 0)
        }
        parcel.writeString(searchPreviousCursor)
        if (searchPreviousHasMore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (searchPreviousHasMore) 1 else 0)
        }
        parcel.writeString(settleFailMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SearchSettlementDetailCreator : Parcelable.Creator<SearchSettlementDetailData> {
        override fun createFromParcel(parcel: Parcel): SearchSettlementDetailData {
            // Reading is positional with no field tags, so this argument order must mirror
            // writeToParcel exactly or every later field is misread.
            return SearchSettlementDetailData(
                parcel.readInt().let { size ->
                    ArrayList<SettlementDetail>(size).also { list ->
                        repeat(size) {
                            list.add(SettlementDetail.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchSettlementDetailData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchSettlementDetailData> =
            SearchSettlementDetailCreator()
    }
}
