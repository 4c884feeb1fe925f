/*
 * Wraps the robot id for a greeting-config list request so it can travel as JSON, through java.io
 * serialization, or inside an Android Parcel.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Seller request to list the greeting config of a robot
 */
data class SellerListGreetingConfigReq(
        @SerializedName(value = "robotId")
        val robotId: String = ""
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(robotId)
    }

    override fun toString() = "SellerListGreetingConfigReq(robotId=$robotId)"

    companion object CREATOR : Parcelable.Creator<SellerListGreetingConfigReq> {
        /**
         * Reads back the one string that writeToParcel wrote; a null string at that spot fails the
         * !! assertion.
         */
        override fun createFromParcel(parcel: Parcel) = SellerListGreetingConfigReq(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<SellerListGreetingConfigReq>(size)
    }
}
