/*
 * Wraps a list of shop customers for JSON mapping and Parcel transfer, written as a count followed
 * by each customer's own fields and read back in the same order.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import customer_service.ShopCustomer
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class RealSellerOnlineServiceResp(
    @SerializedName("shopCustomers")
    val shopCustomers: List<ShopCustomer> = listOf(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(shopCustomers.size)
        shopCustomers.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RealSellerOnlineServiceResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerOnlineServiceResp {
            // A count of zero gives an empty list, and nothing more is read.
            val shopCustomerSize = parcel.readInt()
            val shopCustomers = ArrayList<ShopCustomer>(shopCustomerSize)
            repeat((0 until shopCustomerSize).count()) {
                // The companion's createFromParcel must consume exactly the fields that the
                // matching writeToParcel wrote, or the next customer is read from the wrong
                // offset.
                val item = ShopCustomer.createFromParcel(parcel)
                shopCustomers.add(item)
            }

            return RealSellerOnlineServiceResp(
                shopCustomers = shopCustomers
            )
        }

        override fun newArray(size: Int): Array<RealSellerOnlineServiceResp?> {
            return Array(size) { null }
        }

    }
}
