/*
 * Wraps an optional OrderInfo from the seller order detail response, filled from JSON by its
 * serialized name and passed through Android parcels. A null value is parcelled as a single 0;
 * otherwise a 1 comes before OrderInfo's own parcel content.
 */
package seller.seller_order

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import order.OrderInfo
import com.google.gson.annotations.SerializedName

/**
 * sellerGetOrderDetail resp
 * */
public data class RealSellerGetOrderDetailResp(
    @SerializedName("orderInfo")
    private val orderInfo: OrderInfo? = null
) : Parcelable, Serializable {
    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerGetOrderDetailResp> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        if (orderInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // OrderInfo is written inline with no class name before it, so the reader must call
            // OrderInfo.CREATOR directly; the flags value i is passed on.
            orderInfo.writeToParcel(out, i)
        }
    }

    class ParcelCreator : Parcelable.Creator<RealSellerGetOrderDetailResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerGetOrderDetailResp {
            // The marker decides whether OrderInfo.CREATOR reads at all; a 0 moves the parcel past
            // only one int.
            return RealSellerGetOrderDetailResp(
                orderInfo = if (parcel.readInt() == 0) null else OrderInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RealSellerGetOrderDetailResp?> {
            return arrayOfNulls(size)
        }
    }
}
