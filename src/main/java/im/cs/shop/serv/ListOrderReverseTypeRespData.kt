/*
 * Holds reverse-order details for each main order ID along with a uuid, decoded from JSON via the
 * Gson names and passed between Android components as a Parcel. The layout matches the first three
 * blocks of ListOrderExtraInfoRespData: the reverse info map, then uuid, then the reverse order
 * list map. Each map is written as a count and then key/value pairs. writeToParcel and the Parcel
 * constructor must keep that order in step.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.ReverseInfo
import im.cs.data.ReverseOrderList
import java.io.Serializable

data class ListOrderReverseTypeRespData(
    /**
     * Map from the main order ID to the reverse order information
     */
    @SerializedName("main_order_reverse_info_map")
    val mainOrderReverseInfoMap: Map<String?, ReverseInfo> = emptyMap(),

    @SerializedName("uuid")
    val uuid: String? = null,

    /**
     * Map from the main order ID to its reverse order list
     */
    @SerializedName("main_order_2_reverse_orders_map")
    val mainOrder2ReverseOrdersMap: Map<String?, ReverseOrderList> = emptyMap()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        mainOrderReverseInfoMap = mutableMapOf<String?, ReverseInfo>().apply {
            // For a map written with 2 entries, this reads 2 and then key, value, key, value; a
            // null key stays null in the rebuilt map.
            repeat(parcel.readInt()) {
                put(parcel.readString(), ReverseInfo.CREATOR.createFromParcel(parcel))
            }
        },
        uuid = parcel.readString(),
        mainOrder2ReverseOrdersMap = mutableMapOf<String?, ReverseOrderList>().apply {
            repeat(parcel.readInt()) {
                put(parcel.readString(), ReverseOrderList.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mainOrderReverseInfoMap.size)
        mainOrderReverseInfoMap.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
        // uuid is written between the two maps, so the reader takes it before the second count.
        parcel.writeString(uuid)
        parcel.writeInt(mainOrder2ReverseOrdersMap.size)
        mainOrder2ReverseOrdersMap.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListOrderReverseTypeRespData> {
            override fun createFromParcel(parcel: Parcel): ListOrderReverseTypeRespData {
                return ListOrderReverseTypeRespData(parcel)
            }

            override fun newArray(size: Int): Array<ListOrderReverseTypeRespData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
