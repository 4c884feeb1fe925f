/*
 * A request body holding one order id, written to JSON under the key "orderId", passed between
 * Android components as a Parcelable, and compared and hashed by that id alone.
 */
package order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetOrderDetailReq(
    @field:SerializedName("orderId")
    val orderId: String = ""
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the id; createFromParcel reads it back with a single readString, so adding a
     * field means changing both in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetOrderDetailReq) return false

        if (orderId != other.orderId) return false

        return true
    }

    override fun hashCode(): Int {
        return orderId.hashCode()
    }

    override fun toString(): String {
        return "GetOrderDetailReq(orderId=$orderId)"
    }

    companion object CREATOR : Parcelable.Creator<GetOrderDetailReq> {
        override fun createFromParcel(parcel: Parcel): GetOrderDetailReq {
            // The id was written from a non-null property, so the non-null assertion holds for
            // parcels made by writeToParcel.
            return GetOrderDetailReq(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetOrderDetailReq?> {
            return arrayOfNulls(size)
        }
    }
}
