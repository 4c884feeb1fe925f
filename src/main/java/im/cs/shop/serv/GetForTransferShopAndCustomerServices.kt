/*
 * Holds one group of assign infos and serves as the value type of the map in
 * GetCustomerServicesForTransferResponseData. It parcels the list as its size followed by each
 * AssignCustomerServiceInfo in its own parcel form, and its creator reads the size, then that many
 * records through AssignCustomerServiceInfo.CREATOR.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable

import im.cs.data.AssignCustomerServiceInfo

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class GetForTransferShopAndCustomerServices(
    @SerializedName("assign_infos")
    val assignInfos: List<AssignCustomerServiceInfo> = emptyList(),

    ) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(assignInfos.size)
        assignInfos.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class ForTransferShopAndCustomerServicesCreator :
        Parcelable.Creator<GetForTransferShopAndCustomerServices> {
        override fun createFromParcel(parcel: Parcel): GetForTransferShopAndCustomerServices {
            val assignInfosSize = parcel.readInt()
            val assignInfos: MutableList<AssignCustomerServiceInfo> = mutableListOf()
            // Reading stops after exactly assignInfosSize records, which leaves the parcel at
            // whatever the caller wrote next, such as the next map key in the transfer response.
            repeat(assignInfosSize) {
                assignInfos.add(AssignCustomerServiceInfo.CREATOR.createFromParcel(parcel))
            }
            return GetForTransferShopAndCustomerServices(assignInfos)
        }

        override fun newArray(size: Int): Array<GetForTransferShopAndCustomerServices?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR =
            ForTransferShopAndCustomerServicesCreator() as Parcelable.Creator<GetForTransferShopAndCustomerServices>
    }

}
