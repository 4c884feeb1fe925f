/*
 * Carries extra details per main order ID, plus a uuid: reverse info, reverse order lists and
 * logistics provider info. It is read from JSON via the Gson names and passed between Android
 * components as a Parcel. Each map is written as its entry count followed by key/value pairs, and
 * uuid sits between the first and second maps. The Parcel constructor reads the fields in the same
 * order that writeToParcel writes them, so changing one side without the other shifts every later
 * read.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.LSPInfoForMainOrder
import im.cs.data.ReverseInfo
import im.cs.data.ReverseOrderList
import java.io.Serializable

/**
 * Order Extra Information
 */
data class ListOrderExtraInfoRespData(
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
    val mainOrder2ReverseOrdersMap: Map<String?, ReverseOrderList> = emptyMap(),

    /**
     * Map from the main order ID to its logistics provider information
     */
    @SerializedName("main_order_lsp_info_map")
    val mainOrderLspInfoMap: Map<String?, LSPInfoForMainOrder> = emptyMap()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        mainOrderReverseInfoMap = mutableMapOf<String?, ReverseInfo>().apply {
            // Reads the entry count, then for each entry a key string, which may be null, followed
            // by the value rebuilt by its CREATOR.
            repeat(parcel.readInt()) {
                put(parcel.readString(), ReverseInfo.CREATOR.createFromParcel(parcel))
            }
        },
        uuid = parcel.readString(),
        mainOrder2ReverseOrdersMap = mutableMapOf<String?, ReverseOrderList>().apply {
            repeat(parcel.readInt()) {
                put(parcel.readString(), ReverseOrderList.CREATOR.createFromParcel(parcel))
            }
        },
        mainOrderLspInfoMap = mutableMapOf<String?, LSPInfoForMainOrder>().apply {
            repeat(parcel.readInt()) {
                put(parcel.readString(), LSPInfoForMainOrder.CREATOR.createFromParcel(parcel))
            }
        },
    )

    /**
     * The write order is the first map, then uuid, then the second and third maps. Each map goes
     * out as its size and then a key and value per entry, in the map's own iteration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mainOrderReverseInfoMap.size)
        mainOrderReverseInfoMap.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
        parcel.writeString(uuid)
        parcel.writeInt(mainOrder2ReverseOrdersMap.size)
        mainOrder2ReverseOrdersMap.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
        // The logistics map is the last block, so it is also the last one the constructor reads.
        parcel.writeInt(mainOrderLspInfoMap.size)
        mainOrderLspInfoMap.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListOrderExtraInfoRespData> {
            override fun createFromParcel(parcel: Parcel): ListOrderExtraInfoRespData {
                return ListOrderExtraInfoRespData(parcel)
            }

            override fun newArray(size: Int): Array<ListOrderExtraInfoRespData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
