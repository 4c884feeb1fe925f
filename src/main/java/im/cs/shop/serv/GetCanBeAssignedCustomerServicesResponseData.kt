/*
 * Holds the list of customer service assignment infos from the JSON field assign_infos and makes
 * it Parcelable. The parcel holds the list size followed by each AssignCustomerServiceInfo's own
 * encoding, and createFromParcel rebuilds the list from that count.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.AssignCustomerServiceInfo
import java.io.Serializable

data class GetCanBeAssignedCustomerServicesResponseData (
    @SerializedName("assign_infos") val assignInfos: List<AssignCustomerServiceInfo> = listOf()
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<GetCanBeAssignedCustomerServicesResponseData> {
            override fun createFromParcel(parcel: Parcel): GetCanBeAssignedCustomerServicesResponseData {
                return GetCanBeAssignedCustomerServicesResponseData(
                    List<AssignCustomerServiceInfo>(parcel.readInt()) {
                        AssignCustomerServiceInfo.CREATOR.createFromParcel(parcel)
                    }
                )
            }
            override fun newArray(size: Int): Array<GetCanBeAssignedCustomerServicesResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(assignInfos.size)
        assignInfos.forEach { listItem ->
            listItem.writeToParcel(parcel, flags)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
}
