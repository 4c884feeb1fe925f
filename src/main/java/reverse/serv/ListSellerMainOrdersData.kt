/*
 * Holds one page of seller main orders with paging numbers, cursors and has-more flags for the
 * next and previous searches, plus a tab_overview map of Int to Int. The parcel layout is offset,
 * count and totalCount, then the order count and the orders, then three pairs of a nullable string
 * and a nullable Boolean, then the map size and its key/value ints. writeToParcel and
 * createFromParcel must keep this exact order.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListSellerMainOrdersData(
    @SerializedName("offset")
    var offset: Int = 0,
    @SerializedName("count")
    var count: Int = 0,
    @SerializedName("total_count")
    var totalCount: Int = 0,
    @SerializedName("main_orders")
    var mainOrders: List<MainOrder> = listOf(),
    @SerializedName("next_cursor_token")
    var nextCursorToken: String? = null,
    @SerializedName("has_more")
    var hasMore: Boolean? = null,
    @SerializedName("search_next_cursor")
    var searchNextCursor: String? = null,
    @SerializedName("search_next_has_more")
    var searchNextHasMore: Boolean? = null,
    @SerializedName("search_previous_cursor")
    var searchPreviousCursor: String? = null,
    @SerializedName("search_previous_has_more")
    var searchPreviousHasMore: Boolean? = null,
    @SerializedName("tab_overview")
    var tabOverview: Map<Int, Int> = mapOf()
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeInt(count)
        dest.writeInt(totalCount)
        val mainOrders = this.mainOrders
        dest.writeInt(mainOrders.size)
        for (order in mainOrders) {
            order.writeToParcel(dest, flags)
        }
        // Parcel.writeString accepts null and readString returns it, so the cursor strings need no
        // separate presence flag.
        dest.writeString(nextCursorToken)
        (if(hasMore == null) 0 else 1).let{ dest.writeInt(it) }
        // After the presence flag, a Boolean's value is written only when it is non-null: null
        // gives 0, true gives 1, 1, and false gives 1, 0.
        hasMore?.let{ dest.writeInt(if(it) 1 else 0) }
        dest.writeString(searchNextCursor)
        (if(searchNextHasMore == null) 0 else 1).let{ dest.writeInt(it) }
        searchNextHasMore?.let{ dest.writeInt(if(it) 1 else 0) }
        dest.writeString(searchPreviousCursor)
        (if(searchPreviousHasMore == null) 0 else 1).let{ dest.writeInt(it) }
        searchPreviousHasMore?.let{ dest.writeInt(if(it) 1 else 0) }
        val tabOverview = this.tabOverview
        dest.writeInt(tabOverview.size)
        for (entry in tabOverview.entries) {
            dest.writeInt(entry.key)
            dest.writeInt(entry.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListSellerMainOrdersData> {
        override fun createFromParcel(parcel: Parcel): ListSellerMainOrdersData {
            val offset = parcel.readInt()
            val count = parcel.readInt()
            val totalCount = parcel.readInt()
            val mainOrdersSize = parcel.readInt()
            // The count read just before sizes the list, and zero orders leave it empty.
            val mainOrders = ArrayList<MainOrder>(mainOrdersSize)
            for (i in 0 until mainOrdersSize) {
                mainOrders.add(MainOrder.CREATOR.createFromParcel(parcel))
            }
            val nextCursorToken = parcel.readString()
            // A zero flag yields null without reading a value; otherwise the next int decides, so
            // 1, 0 reads as false.
            val hasMore = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val searchNextCursor = parcel.readString()
            val searchNextHasMore = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val searchPreviousCursor = parcel.readString()
            // This test is inverted, but it has the same meaning as the two Boolean reads above.
            val searchPreviousHasMore = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val tabOverviewSize = parcel.readInt()
            val tabOverview = LinkedHashMap<Int, Int>(tabOverviewSize)
            for (i in 0 until tabOverviewSize) {
                // Kotlin evaluates the index before the assigned value, so the key is read before
                // the value, matching the writer; the LinkedHashMap keeps the written entry order.
                tabOverview[parcel.readInt()] = parcel.readInt()
            }
            return ListSellerMainOrdersData(
                offset,
                count,
                totalCount,
                mainOrders,
                nextCursorToken,
                hasMore,
                searchNextCursor,
                searchNextHasMore,
                searchPreviousCursor,
                searchPreviousHasMore,
                tabOverview
            )
        }

        override fun newArray(size: Int): Array<ListSellerMainOrdersData?> {
            return arrayOfNulls(size)
        }
    }
}
