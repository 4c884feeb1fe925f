/*
 * Groups the six optional Price amounts of an order and parcels them with a presence flag for each
 * amount. writeToParcel emits an int 0 for null, or 1 followed by that Price's own fields, and
 * CREATOR reads the flag before delegating to Price.CREATOR. Both sides walk the fields in the
 * same order, from subtotal through grandTotal.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Payment(
    @SerializedName("subtotal")
    var subtotal: Price? = null,

    @SerializedName("taxes")
    var taxes: Price? = null,

    @SerializedName("shipping_fee")
    var shippingFee: Price? = null,

    @SerializedName("platform_discount_total")
    var platformDiscountTotal: Price? = null,

    @SerializedName("seller_discount_total")
    var sellerDiscountTotal: Price? = null,

    @SerializedName("grand_total")
    var grandTotal: Price? = null,
) : Parcelable, Serializable {
    /**
     * Each Price is written inline through its own writeToParcel instead of writeParcelable, so no
     * class name is stored and the reader must know the type at every slot. For example, if only
     * taxes is set, the parcel holds 0, 1, formatPrice, currency, 0, 0, 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (subtotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subtotal!!.writeToParcel(dest, flags)
        }
        if (taxes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            taxes!!.writeToParcel(dest, flags)
        }
        if (shippingFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            shippingFee!!.writeToParcel(dest, flags)
        }
        if (platformDiscountTotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            platformDiscountTotal!!.writeToParcel(dest, flags)
        }
        if (sellerDiscountTotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sellerDiscountTotal!!.writeToParcel(dest, flags)
        }
        if (grandTotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            grandTotal!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = object : Parcelable.Creator<Payment> {
            // Each argument reads its flag and, only when the flag is not 0, consumes the two
            // strings of one Price. The arguments evaluate left to right, which matches the write
            // order.
            override fun createFromParcel(parcel: Parcel): Payment {
                return Payment(
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<Payment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
