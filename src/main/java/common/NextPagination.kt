/*
 * Describes where a paged list stands: whether more items exist, the cursor for the next request,
 * and optional page and item totals, read by Gson from has_more, next_cursor, total_page and
 * total. writeToParcel and NextPaginationCreator share a fixed order of ints.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class NextPagination(
        @SerializedName("has_more") private var hasMore: Boolean = false,
        @SerializedName("next_cursor") private var nextCursor: Int = 0,
        @SerializedName("total_page") private var totalPage: Int? = null,
        @SerializedName("total") private var total: Int? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NextPagination> = NextPaginationCreator()
    }

    class NextPaginationCreator : Parcelable.Creator<NextPagination> {
        override fun createFromParcel(parcel: Parcel): NextPagination {
            // hasMore is stored as an int, 1 for true and 0 for false. Any non-zero value reads
            // back as true.
            val __hasMore: Boolean = parcel.readInt() != 0
            val __nextCursor: Int = parcel.readInt()
            // Each nullable int is preceded by a flag int. For example, totalPage = 5 is written
            // as 1, 5, while null is a single 0, so the reader takes one or two ints depending on
            // the flag.
            val __totalPageFlag: Int = parcel.readInt()
            val __totalPage: Int? = if (__totalPageFlag == 0) null else parcel.readInt()
            val __totalFlag: Int = parcel.readInt()
            val __total: Int? = if (__totalFlag == 0) null else parcel.readInt()
            return NextPagination(
                    __hasMore,
                    __nextCursor,
                    __totalPage,
                    __total
            )
        }

        override fun newArray(size: Int): Array<NextPagination?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (hasMore) 1 else 0)
        out.writeInt(nextCursor)
        if (totalPage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalPage!!)
        }
        if (total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(total!!)
        }
    }
}
