/*
 * Holds the outcome of setting customer-service options as a code and a message, parceled as an
 * int followed by a string.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Seller customer service settings response
 */
data class SellerSetCustomerServiceResp(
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

    override fun toString() = "SellerSetCustomerServiceResp(code=$code, message=$message)"

    companion object CREATOR : Parcelable.Creator<SellerSetCustomerServiceResp> {
        /**
         * Reads the int and then the string in write order; a null message fails the !! assertion
         * because message is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = SellerSetCustomerServiceResp(
                parcel.readInt(),
                parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SellerSetCustomerServiceResp>(size)
    }
}
