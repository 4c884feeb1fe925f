/*
 * Holds a shop's customer service info list, taken from the JSON field customer_service_infos, and
 * flattens it to a Parcel as an element count followed by each element's own parcel form. The
 * creator reads the count, rebuilds that many elements through CustomerServiceInfo.CREATOR and
 * wraps them back into the data class.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.CustomerServiceInfo
import java.io.Serializable

data class ListShopCustomerServiceInfoRespData(
    @field:SerializedName("customer_service_infos")
    val customerServiceInfos: List<CustomerServiceInfo> = emptyList()
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.customerServiceInfos.let {
            // Writing the size before the elements lets the reader loop exactly that many times;
            // an empty list writes only 0.
            parcel.writeInt(this.customerServiceInfos.size)
            for (value in this.customerServiceInfos) {
                value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ListShopCustomerServiceInfoRespDataCreator :
        Parcelable.Creator<ListShopCustomerServiceInfoRespData> {
        override fun createFromParcel(parcel: Parcel): ListShopCustomerServiceInfoRespData {
            val customerServiceInfos = ArrayList<CustomerServiceInfo>()
            var size: Int
            size = parcel.readInt()
            // Each element reads its own fields from the current parcel position, so the elements
            // come back in the order they were written.
            repeat(size) {
                customerServiceInfos.add(CustomerServiceInfo.CREATOR.createFromParcel(parcel))
            }

            return ListShopCustomerServiceInfoRespData(customerServiceInfos = customerServiceInfos)
        }

        override fun newArray(size: Int): Array<ListShopCustomerServiceInfoRespData?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListShopCustomerServiceInfoRespData> =
            ListShopCustomerServiceInfoRespDataCreator()
    }
}
