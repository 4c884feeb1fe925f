/*
 * Carries a single OrderServiceStatus, defaulting to OK, and parcels it as the enum constant's
 * name.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import status.OrderServiceStatus

data class GetUserOrderServiceStatusData(
    @SerializedName("order_service_status")
    var orderServiceStatus: OrderServiceStatus = OrderServiceStatus.OK
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderServiceStatus.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetUserOrderServiceStatusData> {
        override fun createFromParcel(parcel: Parcel): GetUserOrderServiceStatusData {
            // The name read back is resolved by enumValueOf, which throws IllegalArgumentException
            // for a name with no matching constant; a null string fails at the !! instead.
            return GetUserOrderServiceStatusData(enumValueOf<OrderServiceStatus>(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<GetUserOrderServiceStatusData?> {
            return arrayOfNulls(size)
        }
    }
}
