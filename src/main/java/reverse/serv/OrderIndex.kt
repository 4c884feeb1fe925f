/*
 * Maps a main order id to the ids of its order lines, named for Gson by SerializedName and
 * parcelled as the id followed by a string list.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OrderIndex(
    @SerializedName("main_order_id") private var mainOrderId: String = "",
    @SerializedName("order_line_ids") private var orderLineIds: List<String> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mainOrderId)
        dest.writeStringList(orderLineIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderIndex> {
        override fun createFromParcel(parcel: Parcel): OrderIndex {
            return OrderIndex(
                mainOrderId = parcel.readString()!!,
                orderLineIds = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<OrderIndex?> {
            return arrayOfNulls(size)
        }
    }
}
