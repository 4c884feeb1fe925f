/*
 * Carries one optional string as a request body, which Gson maps to and from the JSON key
 * pigeonShopId; it can also be passed between Android components as a Parcelable or through Java
 * serialization.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerCheckUserImPermissionReq(
    @field:SerializedName("pigeonShopId") val pigeonShopId: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuyerCheckUserImPermissionReq> {
            // Reads back the single string that writeToParcel wrote, so a null written there comes
            // back as null, which the nullable field accepts.
            override fun createFromParcel(parcel: Parcel): BuyerCheckUserImPermissionReq {
                return BuyerCheckUserImPermissionReq(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BuyerCheckUserImPermissionReq?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonShopId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
