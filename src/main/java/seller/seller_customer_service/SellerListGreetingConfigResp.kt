/*
 * Holds the result of a greeting-config list call: a numeric code, a message and an optional
 * nested payload. In a Parcel the payload comes after an int flag, 0 for absent and 1 for present.
 * createFromParcel reads the fields back in the same order and hands the payload to the nested
 * type's own CREATOR.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Seller greeting config list response
 */

data class SellerListGreetingConfigResp(
        @SerializedName(value = "code")
        val code: Int = 0,
        @SerializedName(value = "message")
        val message: String = "",
        @SerializedName(value = "data")
        val data: RealSellerListGreetingConfigResp? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.code)
        out.writeString(this.message)
        // The flag has to come first so the reader knows whether payload bytes follow.
        if(data == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    override fun toString() = "SellerListGreetingConfigResp(code=$code, message=$message, data=$data)"

    companion object CREATOR : Parcelable.Creator<SellerListGreetingConfigResp> {
        override fun createFromParcel(parcel: Parcel) = SellerListGreetingConfigResp(
                parcel.readInt(),
                parcel.readString()!!,
                if(parcel.readInt() == 0) null else RealSellerListGreetingConfigResp.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SellerListGreetingConfigResp>(size)
    }
}
