/*
 * Carries two link strings for a user's order, outerUrl and sellerAppOuterUrl, filled from JSON by
 * serialized name. Both default to empty and are parcelled as two strings in a fixed order.
 */
package seller.seller_order

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获取用户订单外链
 * */
public data class RealSellerGetUserOrderOuterUrlResp(
    @SerializedName("outerUrl")
    private val outerUrl: String = "",
    @SerializedName("sellerAppOuterUrl")
    private val sellerAppOuterUrl: String = ""
) : Parcelable, Serializable {
    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerGetUserOrderOuterUrlResp> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // outerUrl goes first and sellerAppOuterUrl second; createFromParcel reads them back in
        // that order, so swapping either side would swap the two values.
        out.writeString(outerUrl)
        out.writeString(sellerAppOuterUrl)
    }

    class ParcelCreator : Parcelable.Creator<RealSellerGetUserOrderOuterUrlResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerGetUserOrderOuterUrlResp {
            // Both reads assert non-null, which holds because writeToParcel only writes the
            // non-null properties.
            return RealSellerGetUserOrderOuterUrlResp(
                outerUrl = parcel.readString()!!,
                sellerAppOuterUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RealSellerGetUserOrderOuterUrlResp?> {
            return arrayOfNulls(size)
        }
    }
}
