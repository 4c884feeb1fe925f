/*
 * Wraps the seller's global shop name, which Gson parses from global_shop_name. For Parcel
 * transfer, the single nullable string is written and read back with no flag.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerInfo(
    @SerializedName("global_shop_name")
    val globalShopName: String? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerInfo> = object : Parcelable.Creator<SellerInfo> {
            override fun createFromParcel(parcel: Parcel): SellerInfo {
                // The read string goes to the only constructor parameter, so a written null comes
                // back as null.
                return SellerInfo(parcel.readString())
            }
            override fun newArray(size: Int): Array<SellerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(globalShopName)
    }

}
