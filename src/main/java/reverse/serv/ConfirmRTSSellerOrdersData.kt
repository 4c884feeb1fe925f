package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class ConfirmRTSSellerOrdersData(
    @SerializedName("confirm_main_orders")
    private var confirmMainOrders: List<MainOrder> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix tells the reader how many orders follow. An empty list writes only 0
        // and is read back as an empty list.
        parcel.writeInt(this.confirmMainOrders.size)
        this.confirmMainOrders.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ConfirmRTSSellerOrdersData> =
            object : Parcelable.Creator<ConfirmRTSSellerOrdersData> {
                override fun createFromParcel(parcel: Parcel): ConfirmRTSSellerOrdersData {
                    // For a count of 3, the loop runs for i = 0, 1 and 2, calling
                    // MainOrder.CREATOR three times in sequence. The ArrayList is presized to that
                    // count.
                    val count = parcel.readInt()
                    val confirmMainOrders = ArrayList<MainOrder>(count)
                    for (i in 0 until count) {
                        confirmMainOrders.add(MainOrder.CREATOR.createFromParcel(parcel))
                    }
                    return ConfirmRTSSellerOrdersData(confirmMainOrders)
                }

                override fun newArray(size: Int): Array<ConfirmRTSSellerOrdersData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
