/*
 * Holds the outcome of a greeting-config save call as a code and a message, and parcels them as an
 * int followed by a string.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Seller greeting config save response
 */

data class SellerSaveGreetingConfigResp(
        @SerializedName(value = "code")
        val code: Int = 0,
        @SerializedName(value = "message")
        val message: String = ""
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.code)
        out.writeString(this.message)
    }

    override fun toString() = "SellerSaveGreetingConfigResp(code=$code, message=$message)"

    companion object CREATOR : Parcelable.Creator<SellerSaveGreetingConfigResp> {
        /**
         * Reads in the order the fields were written; a null message in the parcel fails the !!
         * assertion because message is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = SellerSaveGreetingConfigResp(
                parcel.readInt(),
                parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SellerSaveGreetingConfigResp>(size)
    }
}
