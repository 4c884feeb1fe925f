/*
 * Wraps one string field, wsUrl, read from JSON and held in RealSellerTokenResp's frontierUrls
 * list. It parcels as that single string, and equality and hashing follow the string alone.
 */
package seller.seller_auth

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SellerFrontierUrlInfo(
    @SerializedName("wsUrl")
    private val wsUrl: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SellerFrontierUrlInfo) return false

        if (wsUrl != other.wsUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return wsUrl.hashCode()
    }

    override fun toString(): String {
        return "SellerFrontierUrlInfo(" +
                "wsUrl=" +
                "$wsUrl" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(wsUrl)
    }

    class FrontierUrlInfoCreator : Parcelable.Creator<SellerFrontierUrlInfo> {
        /**
         * The !! asserts that the string read is non-null. writeToParcel always writes the
         * non-null wsUrl, so parcels produced here satisfy it, while a null at that position
         * throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SellerFrontierUrlInfo {
            return SellerFrontierUrlInfo(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SellerFrontierUrlInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerFrontierUrlInfo> = FrontierUrlInfoCreator()
    }
}
