/*
 * Gives a list of OrderIndex items a Parcel form. writeToParcel writes the item count and then
 * each item's own encoding, and the CREATOR reads the count and rebuilds that many items through
 * OrderIndex.CREATOR. Both sides must keep the same order, because the parcel holds no field
 * names.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListSellerOrderIndexData (
    @SerializedName("main_order_index")
    private var mainOrderIndex: List<OrderIndex> = emptyList(),
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many OrderIndex records follow; an empty
        // list writes just 0.
        parcel.writeInt(mainOrderIndex.size)
        for (item in mainOrderIndex) {
            item.writeToParcel(parcel, flags)
        }
    }

    class ListSellerOrderIndexDataCreator : Parcelable.Creator<ListSellerOrderIndexData> {
        override fun createFromParcel(parcel: Parcel): ListSellerOrderIndexData {
            val size = parcel.readInt()
            val mainOrderIndex = mutableListOf<OrderIndex>()
            repeat(size) {
                mainOrderIndex.add(OrderIndex.CREATOR.createFromParcel(parcel))
            }
            return ListSellerOrderIndexData(
                mainOrderIndex = mainOrderIndex,
            )
        }

        override fun newArray(size: Int): Array<ListSellerOrderIndexData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ListSellerOrderIndexData> = ListSellerOrderIndexDataCreator()
    }
}
