/*
 * Holds three pass/fail booleans that Gson fills. Each defaults to false when its JSON key is
 * absent, and all three are parcelled as ints in a fixed order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VerifyCloseShopData(
    @SerializedName("is_product_pass")val isProductPass: Boolean = false,
    @SerializedName("is_order_pass")val isOrderPass: Boolean = false,
    @SerializedName("is_pay_pass")val isPayPass: Boolean = false
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is stored as int 1 or 0. createFromParcel treats any non-zero int as true
        // and reads the three values in the same order: product, order, pay.
        parcel.writeInt(if (isProductPass) 1 else 0)
        parcel.writeInt(if (isOrderPass) 1 else 0)
        parcel.writeInt(if (isPayPass) 1 else 0)

    }
    override fun describeContents() = 0

    class VerifyCloseShopDataCreator: Parcelable.Creator<VerifyCloseShopData> {
        override fun createFromParcel(parcel: Parcel): VerifyCloseShopData = VerifyCloseShopData(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        override fun newArray(size: Int): Array<VerifyCloseShopData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VerifyCloseShopData> = VerifyCloseShopDataCreator()
    }
}
