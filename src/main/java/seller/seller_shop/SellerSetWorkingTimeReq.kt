/*
 * Request body for setting a seller's working hours. It carries a time zone, a list of
 * SellerWorkingTime entries, an auto-reply switch and a language-to-text map. writeToParcel and
 * the Parcel constructor share one fixed order: time zone, list count and items, the boolean as an
 * int, then map size and key/value string pairs. Any change to one side has to be mirrored on the
 * other, or every later field is read from the wrong place.
 */
package seller.seller_shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import shop.SellerWorkingTime

data class SellerSetWorkingTimeReq(
    @SerializedName("timeZone")
    private val timeZone: kotlin.String = "",
    @SerializedName("workingTimes")
    private val workingTimes: List<SellerWorkingTime> = emptyList(),
    @SerializedName("isAutoReply")
    private val isAutoReply: kotlin.Boolean = false,
    @SerializedName("langToText")
    private val langToText: Map<kotlin.String, kotlin.String> = emptyMap()
) : Serializable,Parcelable {
    /**
     * The cast of the map with nullable keys and values to Map<String, String> is unchecked, which
     * is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let {
            val list = ArrayList<SellerWorkingTime>(it)
            for (i in 0 until it) {
                list.add(SellerWorkingTime.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readInt() != 0,
        parcel.readInt().let {
            // entries are taken as read, null keys and values included
            val map = LinkedHashMap<String?, String?>(it)
            for (i in 0 until it) {
                // The key is read before the value because each pair is written key then value. If
                // a key repeats, the later value replaces the earlier one, so the map can end up
                // smaller than the count.
                map[parcel.readString()] = parcel.readString()
            }
            map as Map<String, String>
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timeZone)
        parcel.writeInt(workingTimes.size)
        for (time in workingTimes) {
            time.writeToParcel(parcel, flags)
        }
        // A boolean is stored as an int: 1 for true and 0 for false.
        parcel.writeInt(if (isAutoReply) 1 else 0)
        // Pairs follow the map's iteration order. For example, a map of {"en" to "Hi"} is written
        // as 1, "en", "Hi".
        parcel.writeInt(langToText.size)
        langToText.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerSetWorkingTimeReq> {
            override fun createFromParcel(parcel: Parcel): SellerSetWorkingTimeReq {
                return SellerSetWorkingTimeReq(parcel)
            }

            override fun newArray(size: Int): Array<SellerSetWorkingTimeReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
