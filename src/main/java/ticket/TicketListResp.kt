/*
 * Holds one page of ticket search results together with total and unread counts, mapped from JSON
 * by Gson and parcelled in a fixed order. The list goes first as a count followed by each
 * TicketSearchInfo's own encoding, then each nullable count as a presence flag and, when present,
 * its value.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TicketListResp(
    @SerializedName("ticketSearchList") val ticketSearchList: List<TicketSearchInfo> = emptyList(),
    @SerializedName("total") val total: Int? = null,
    @SerializedName("unreadCount") val unreadCount: Int? = null
) : Parcelable, Serializable {

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketListResp> {
            override fun createFromParcel(parcel: Parcel): TicketListResp {
                // MutableList runs the initializer once per index in order, so exactly the written
                // count of entries is read before the counts; an empty list writes and reads just
                // 0.
                val list: MutableList<TicketSearchInfo> = parcel.let { parcel1 ->
                    MutableList(parcel1.readInt()) { parcel.let { TicketSearchInfo.CREATOR.createFromParcel(parcel) } }
                }

                return TicketListResp(
                    list,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<out TicketListResp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ticketSearchList.let {
            parcel.writeInt(it.size)
            it.forEach { it1 -> it1.writeToParcel(parcel, flags) }
        }
        // For total = null and unreadCount = 5 the tail of the parcel is 0, 1, 5.
        total?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        unreadCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }
}
