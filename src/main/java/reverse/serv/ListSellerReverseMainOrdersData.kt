/*
 * Carries one page of reverse main orders along with paging and cursor data, and flattens it into
 * a Parcel in a fixed field order that the creator reads back field by field. Lists and the tab
 * map are written as a count followed by their entries. Each nullable Boolean is written as a
 * presence int, optionally followed by its value. Any change to writeToParcel needs the same
 * change at the same place in createFromParcel, or every later read shifts.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListSellerReverseMainOrdersData(
    @SerializedName("page_start")
    private var pageStart: Int = 0,

    @SerializedName("page_size")
    private var pageSize: Int = 0,

    @SerializedName("total_count")
    private var totalCount: Int = 0,

    @SerializedName("main_orders")
    private var mainOrders: List<ReverseMainOrder> = emptyList(),

    @SerializedName("next_cursor_token")
    private var nextCursorToken: String? = null,

    @SerializedName("has_more")
    private var hasMore: Boolean? = null,

    @SerializedName("tab_overview")
    private var tabOverview: Map<Int, Int> = emptyMap(),

    @SerializedName("search_next_cursor")
    private var searchNextCursor: String? = null,

    @SerializedName("search_next_has_more")
    private var searchNextHasMore: Boolean? = null,

    @SerializedName("search_previous_cursor")
    private var searchPreviousCursor: String? = null,

    @SerializedName("search_previous_has_more")
    private var searchPreviousHasMore: Boolean? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageStart)
        parcel.writeInt(pageSize)
        parcel.writeInt(totalCount)

        // The count comes first, then each ReverseMainOrder writes itself; the reader loops that
        // many times.
        parcel.writeInt(mainOrders.size)
        mainOrders.forEach { it.writeToParcel(parcel, flags) }

        parcel.writeString(nextCursorToken)

        // Boolean 可能為 null -> 用 0/1 表示 null/false/true
        parcel.writeInt(if (hasMore == null) 0 else 1)
        // Only a non-null value writes a second int, so null takes one int and true or false take
        // two.
        if (hasMore != null) parcel.writeInt(if (hasMore!!) 1 else 0)

        // The map is written as its size and then key/value int pairs; for {1=5, 2=0} the ints are
        // 2, 1, 5, 2, 0.
        parcel.writeInt(tabOverview.size)
        for ((k, v) in tabOverview) {
            parcel.writeInt(k)
            parcel.writeInt(v)
        }

        parcel.writeString(searchNextCursor)

        parcel.writeInt(if (searchNextHasMore == null) 0 else 1)
        if (searchNextHasMore != null) parcel.writeInt(if (searchNextHasMore!!) 1 else 0)

        parcel.writeString(searchPreviousCursor)

        parcel.writeInt(if (searchPreviousHasMore == null) 0 else 1)
        if (searchPreviousHasMore != null) parcel.writeInt(if (searchPreviousHasMore!!) 1 else 0)
    }

    class ListSellerReverseMainOrdersDataCreator : Parcelable.Creator<ListSellerReverseMainOrdersData> {
        override fun createFromParcel(parcel: Parcel): ListSellerReverseMainOrdersData {
            // Reads in exactly the order writeToParcel wrote: the three paging ints, then the
            // orders, the cursor, the flag, the map and the two search cursor blocks.
            val pageStart = parcel.readInt()
            val pageSize = parcel.readInt()
            val totalCount = parcel.readInt()

            val mainOrdersSize = parcel.readInt()
            val mainOrders = mutableListOf<ReverseMainOrder>()
            repeat(mainOrdersSize) { mainOrders.add(ReverseMainOrder.CREATOR.createFromParcel(parcel)) }

            val nextCursorToken = parcel.readString()

            val hasMoreFlag = parcel.readInt()
            // A flag of 0 means the value was null and no second int was written, so nothing more
            // is read; otherwise the next int gives the value, so flag 1 followed by 0 yields
            // false.
            val hasMore = if (hasMoreFlag == 0) null else parcel.readInt() != 0

            val tabOverviewSize = parcel.readInt()
            // The map is rebuilt from the pairs in read order; a repeated key would keep its last
            // value, though a map written from a Map has distinct keys.
            val tabOverviewTmp = mutableMapOf<Int, Int>()
            repeat(tabOverviewSize) {
                val k = parcel.readInt()
                val v = parcel.readInt()
                tabOverviewTmp[k] = v
            }

            val searchNextCursor = parcel.readString()
            val searchNextHasMoreFlag = parcel.readInt()
            val searchNextHasMore = if (searchNextHasMoreFlag == 0) null else parcel.readInt() != 0

            val searchPreviousCursor = parcel.readString()
            val searchPreviousHasMoreFlag = parcel.readInt()
            val searchPreviousHasMore = if (searchPreviousHasMoreFlag == 0) null else parcel.readInt() != 0

            return ListSellerReverseMainOrdersData(
                pageStart = pageStart,
                pageSize = pageSize,
                totalCount = totalCount,
                mainOrders = mainOrders,
                nextCursorToken = nextCursorToken,
                hasMore = hasMore,
                tabOverview = tabOverviewTmp,
                searchNextCursor = searchNextCursor,
                searchNextHasMore = searchNextHasMore,
                searchPreviousCursor = searchPreviousCursor,
                searchPreviousHasMore = searchPreviousHasMore,
            )
        }

        override fun newArray(size: Int): Array<ListSellerReverseMainOrdersData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListSellerReverseMainOrdersData> = ListSellerReverseMainOrdersDataCreator()
    }
}
