/*
 * Represents an order with an order type, an id and a product list, mapped from JSON by Gson and
 * carried across Parcels. The type travels as its enum name and the id as a string. These are
 * followed by a product count and each Product, written back to back by its own writeToParcel.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.OrderType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Order(
        @SerializedName("type")
        private val type: OrderType = OrderType.ORDER_TYPE_RESERVED,
        @SerializedName("orderID")
        private val orderID: String = "",
        @SerializedName("products")
        private val products: List<Product> = emptyList()
) : Parcelable, Serializable {
    /**
     * An unknown OrderType name makes valueOf throw, and a null id fails the !! check.
     */
    constructor(source: Parcel) : this(
            OrderType.valueOf(source.readString()!!),
            source.readString()!!,
            // element count followed by the elements, without per-element markers
            source.readInt().let { count ->
                val list = ArrayList<Product>(count)
                var i = 0
                while (i != count) {
                    // Relies on Product.CREATOR reading exactly what Product.writeToParcel writes;
                    // otherwise the later products misalign.
                    list.add(Product.CREATOR.createFromParcel(source))
                    i++
                }
                list
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        writeString(orderID)
        writeInt(products.size)
        for (item in products) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(source: Parcel): Order =
                    Order(source)

            override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
        }
    }
}
