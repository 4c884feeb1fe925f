/*
 * Buyer details that Gson maps from the shipping_address and buyer_nickname keys. The class can
 * pass between Android components as a Parcelable or a Serializable. writeToParcel and
 * BuyerCreator must keep the same field order: an address-present flag, the address itself when
 * present, then the nickname.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import common.ShippingAddress
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Buyer(
    @SerializedName("shipping_address")
    private var shippingAddress: ShippingAddress? = null,
    @SerializedName("buyer_nickname")
    private var buyerNickname: String? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 int flag records whether an address follows, because the nested address writes
        // itself and has no null form. The creator reads this flag before deciding whether to read
        // an address.
        if (shippingAddress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shippingAddress!!.writeToParcel(parcel, flags)
        }

        // writeString accepts null, so a missing nickname comes back as null from readString.
        parcel.writeString(this.buyerNickname)
    }

    class BuyerCreator : Parcelable.Creator<Buyer?> {
        override fun createFromParcel(parcel: Parcel): Buyer {
            // Constructor arguments are read in the same order writeToParcel wrote them. Swapping
            // them would make the flag or the address read from the nickname's bytes.
            return Buyer(
                if (parcel.readInt() == 0) null else ShippingAddress.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Buyer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Buyer?> = BuyerCreator()
    }
}
