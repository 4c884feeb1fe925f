/*
 * Carries one page of an order list: the orders, whether more exist, and a cursor for the next
 * request, with Gson keys and a manual Parcelable form. Orders are written as a count followed by
 * each PackedOrder's own parcel data, hasMore as a presence flag plus a value, and nextIndex as a
 * nullable string.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListOrderData(
    @SerializedName("orders")
    val orders: List<PackedOrder> = listOf(),
    @SerializedName("has_more")
    val hasMore: Boolean?=null,
    @SerializedName("next_index")
    val nextIndex: String?=null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        mutableListOf<PackedOrder>().apply {
            repeat(parcel.readInt()){
                add(PackedOrder.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt().let {
            if (it==0) null else parcel.readInt()!=0
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orders.size)
        for (item in orders){
            item.writeToParcel(parcel,flags)
        }
        // The inner writeInt(1) runs before the outer call. True therefore writes 1,1, false
        // writes 1,0, and null writes a single 0, which matches the reader's flag-then-value
        // order.
        parcel.writeInt(hasMore?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        }?:0)
        // writeString accepts null, and readString in the constructor returns it as null.
        parcel.writeString(nextIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListOrderData> {
        override fun createFromParcel(parcel: Parcel): ListOrderData {
            return ListOrderData(parcel)
        }

        override fun newArray(size: Int): Array<ListOrderData?> {
            return arrayOfNulls(size)
        }
    }
}
