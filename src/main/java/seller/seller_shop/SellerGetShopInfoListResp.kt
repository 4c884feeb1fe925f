/*
 * Envelope for the shop-list response that carries an int code, a message string and an optional
 * nested RealSellerGetShopInfoListResp. The parcel order is code, message, a presence flag, and
 * then the nested object's own layout when the flag is 1. The nested object in turn writes its
 * list count, its entries and its delay.
 */
package seller.seller_shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerGetShopInfoListResp(
    @SerializedName("code")
    private val code: kotlin.Int = 0,
    @SerializedName("message")
    private val message:String = "",
    @SerializedName("data")
    private val data: RealSellerGetShopInfoListResp? = null
) : Serializable,Parcelable {
    /**
     * readString()!! throws if the parcel holds a null string at that position. writeToParcel
     * always writes the non-null message, so a round trip through this class never does that.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else RealSellerGetShopInfoListResp.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested data goes last, so the receiving side hands the rest of the parcel to
            // RealSellerGetShopInfoListResp.CREATOR.
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerGetShopInfoListResp> {
            override fun createFromParcel(parcel: Parcel): SellerGetShopInfoListResp {
                return SellerGetShopInfoListResp(parcel)
            }

            override fun newArray(size: Int): Array<SellerGetShopInfoListResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
