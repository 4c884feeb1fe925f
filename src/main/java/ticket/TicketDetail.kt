/*
 * Carries one ticket's fields, mapped to JSON keys through Gson, flattened into an Android Parcel
 * by writeToParcel and rebuilt by CREATOR in the same field order. Strings go in directly, while
 * each nullable Boolean, Int or nested TicketSearch is preceded by an int flag, 1 when present and
 * 0 when null, so the reader knows whether a value follows.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TicketDetail(
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("createdAtSec") val createdAtSec: String? = null,
    @SerializedName("isSystemClosed") val isSystemClosed: Boolean? = null,
    @SerializedName("qrId") val qrId: String? = null,
    @SerializedName("ticketNum") val ticketNum: String? = null,
    @SerializedName("ticketSearch") val ticketSearch: TicketSearch? = null,
    @SerializedName("ticketStatus") val ticketStatus: Int? = null,
    @SerializedName("ticketTitle") val ticketTitle: String? = null
) : Parcelable, Serializable {

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketDetail> {
            override fun createFromParcel(parcel: Parcel): TicketDetail {
                // Each flag read decides whether the next read happens. For ticketStatus = 3 the
                // parcel holds 1 then 3, and for null it holds only 0, so reordering any write or
                // read here shifts every later field.
                return TicketDetail(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else TicketSearch.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<out TicketDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(createdAtSec)
        isSystemClosed?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(qrId)
        parcel.writeString(ticketNum)
        ticketSearch?.let {
            parcel.writeInt(1)
            // The nested object writes its own fields inline right after the flag, and
            // TicketSearch.CREATOR reads them back from that same position.
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        ticketStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(ticketTitle)
    }
}
