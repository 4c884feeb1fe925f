/*
 * Describes one ticket row from a search result, with times, shop, status, a string map of extras
 * and an optional last reply, mapped to JSON keys by Gson. writeToParcel and CREATOR walk the
 * fields in the same order: strings directly, the map as a count then alternating keys and values,
 * and nullable Boolean, Int and ReplyInfo fields behind a 1 or 0 presence flag. Any change to one
 * side must be matched on the other, since every read position depends on all earlier ones.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TicketSearchInfo(
    @SerializedName("closeTime") val closeTime: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("extra") val extra: Map<String, String> = emptyMap(),
    @SerializedName("hasNewReply") val hasNewReply: Boolean? = null,
    @SerializedName("lastReply") val lastReply: ReplyInfo? = null,
    @SerializedName("requestTime") val requestTime: String? = null,
    @SerializedName("shopName") val shopName: String? = null,
    @SerializedName("ticketNum") val ticketNum: String? = null,
    @SerializedName("ticketStatus") val ticketStatus: Int? = null,
    @SerializedName("updateTime") val updateTime: String? = null,
    @SerializedName("ticketTitle") val ticketTitle: String? = null
) : Parcelable, Serializable {

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TicketSearchInfo> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TicketSearchInfo {
                val closeTime: String? = parcel.readString()
                val countryCode = parcel.readString()
                val size = parcel.readInt()
                // Keys and values are stored as read, null included
                val extra = LinkedHashMap<String?, String?>(size)

                for (i in 0 until size) {
                    extra[parcel.readString()] = parcel.readString()
                }

                return TicketSearchInfo(
                    closeTime,
                    countryCode,
                    extra as Map<String, String>,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else ReplyInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<out TicketSearchInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(closeTime)
        parcel.writeString(countryCode)
        // For extra = {a=1} this writes 1, then a, then 1; an empty map writes only 0.
        extra.let {
            parcel.writeInt(it.size)
            for ((key, value) in it) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        hasNewReply?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        lastReply?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(requestTime)
        parcel.writeString(shopName)
        parcel.writeString(ticketNum)
        ticketStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(updateTime)
        parcel.writeString(ticketTitle)
    }
}
